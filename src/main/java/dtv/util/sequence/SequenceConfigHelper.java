package dtv.util.sequence;

import dtv.util.config.ConfigHelper;

import java.util.List;

/**
 * Singleton class for accessing Sequence Configurations.
 */
public class SequenceConfigHelper
    extends ConfigHelper<SequenceSetConfig> {

  /** The identifier for the "Active" sequence path */
  public static final String ID_ACTIVE_PATH = "Active";
  /** The identifier for the "Training" sequence path */
  public static final String ID_TRAINING_PATH = "Training";
  /** Sequence path category name */
  public static final String CATEGORY_SEQUENCE_PATH = "SequencePath";
  /** Sequence category name */
  public static final String CATEGORY_SEQUENCE = "Sequence";

  /**
   * Holder for the lazily created singleton instance.
   */
  private static class SequenceConfigHolder {
    /**
     * The JVM initializes the holder class only on the first call to getInstance, which makes
     * creation lazy and thread-safe without locking.
     */
    private static final SequenceConfigHelper INSTANCE = new SequenceConfigHelper();
  }

  public static SequenceConfigHelper getInstance() {
    return SequenceConfigHolder.INSTANCE;
  }

  /**
   * Constructs a new instance.
   */
  protected SequenceConfigHelper() {
    super();
    // Initialization runs in the constructor, so the singleton is already initialized when
    // getInstance first returns it.
    initialize();
  }

  /**
   * Retrieves a Sequence Configuration for the sequence with the requested id
   *
   * @param argId - The id of the sequence to retrieve
   * @return The requested sequence configuration object
   */
  public SequenceConfig getSequence(String argId) {
    return getRootConfig().getSequenceConfig(argId);
  }

  /**
   * Retrieves the configured sequence path for the given sequence "type"
   *
   * @param argId sequence path id
   * @return the requested sequence path String
   */
  public String getSequencePath(String argId) {
    SequencePathConfig config = getRootConfig().getSequencePathConfig(argId);

    // Returns null when no path is configured for the id.
    return config != null ? config.getConfigValue() : null;
  }

  /**
   * Provides a Collection of all of the defined sequences.
   *
   * @return the defined sequences.
   */
  public List<SequenceConfig> getSequences() {
    return getRootConfig().getAllSequenceConfigs();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void initializeImpl() {
    super.initializeImpl();
    getRootConfig().initialize();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getConfigFileName() {
    return "SequenceConfig";
  }

}
