package dtv.util.sequence;

import dtv.util.sequence.builders.ISequenceBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This class is a factory class that is used for creating and obtaining sequences that are defined in the sequence
 * configuration.
 */
public class SequenceFactory {
  /** The tag that is used for indicating sequences are being generated using GUID's. */
  public static final String SEQ_TYPE_GUID = "GUID";
  /** Indicates the class to use as the sequence factory. */
  public static final String SYSTEM_PROPERTY = SequenceFactory.class.getName();

  /** The instance of the sequence factory. */
  private static final SequenceFactory INSTANCE;

  /**
   * Attempt to create the sequence factory with the defined class name, falling back to this class.
   */
  static {
    // The property key is this class's fully qualified name. Its value names a SequenceFactory
    // subclass with a no-argument constructor.
    String className = System.getProperty(SequenceFactory.SYSTEM_PROPERTY);

    SequenceFactory temp = null;
    // Any failure falls back to this class without logging. An unset property makes Class.forName
    // throw on null, and a missing class, a class that is not a SequenceFactory, or one without an
    // accessible no-argument constructor all end up in the catch.
    try {
      temp = (SequenceFactory) Class.forName(className).newInstance();
    } catch (Exception ex) {
      temp = new SequenceFactory();
    }
    INSTANCE = temp;
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the maximum value.
   */
  public static Object getMaximum(String argType, Object... argParameters) {
    // The static methods go through getImpl so that the Impl overrides of a subclass chosen by the
    // system property take effect.
    return getImpl().getMaximumImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the minimum value.
   */
  public static Object getMinimum(String argType, Object... argParameters) {
    return getImpl().getMinimumImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next long value.
   */
  public static long getNextLongValue(String argType, Object... argParameters) {
    return getImpl().getNextLongValueImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next string value.
   */
  public static String getNextStringValue(String argType, Object... argParameters) {
    return getImpl().getNextStringValueImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the sequence associated with the specified type.
   */
  public static ISequenceBuilder getSequenceForType(String argType, Object... argParameters) {
    return getImpl().getSequenceForTypeImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param anyCharPatternChar the string to substitute the any char pattern.
   * @param argParameters the parameters required by the sequence.
   * @return the sequence pattern for the specified type.
   */
  public static String getSequencePattern(String argType, String anyCharPatternChar, Object... argParameters) {
    return getImpl().getSequencePatternImpl(argType, anyCharPatternChar, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @return the sequence types that are supported by this factory.
   */
  public static String[] getSequenceTypes() {
    return getImpl().getSequenceTypesImpl();
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return whether or not the associated sequence is new.
   */
  public static boolean isNew(String argType, Object... argParameters) {
    return getImpl().isNewImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return whether or not the associated sequence is numeric.
   */
  public static boolean isNumeric(String argType, Object... argParameters) {
    return getImpl().isNumericImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next value for the specified sequence. The object returned could be a string, a number, or any object
   * handled by the specified sequence.
   */
  public static Object peekNext(String argType, Object... argParameters) {
    return getImpl().peekNextImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next long value for the specified sequence.
   */
  public static long peekNextLongValue(String argType, Object... argParameters) {
    return getImpl().peekNextLongValueImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next partial value for the specified sequence.
   */
  public static long peekNextPartial(String argType, Object... argParameters) {
    return getImpl().peekNextPartialImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next string value for the specified sequence.
   */
  public static String peekNextStringValue(String argType, Object... argParameters) {
    return getImpl().peekNextStringValueImpl(argType, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type
   */
  public static void reset(String argType) {
    getImpl().resetImpl(argType);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argValue the value to set to be the last value used.
   * @param argParameters the parameters required by the sequence.
   */
  public static void setLast(String argType, String argValue, Object... argParameters) {
    getImpl().setLastImpl(argType, argValue, argParameters);
  }

  /**
   * Delegate to an internal implementation
   *
   * @param argType the sequence type.
   * @param argValue the value to set to be the next partial value.
   * @param argParameters the parameters required by the sequence.
   */
  public static void setNextPartial(String argType, long argValue, Object... argParameters) {
    getImpl().setNextPartialImpl(argType, argValue, argParameters);
  }

  /**
   * Allow the factory to validate the sequence associated with a type.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   */
  public static void validate(String argType, Object... argParameters) {
    INSTANCE.validateImpl(argType, argParameters);
  }

  /**
   * Return the singleton implementation
   *
   * @return a reference to the singleton sequence factory
   */
  protected static SequenceFactory getImpl() {
    return INSTANCE;
  }

  /**
   * Lookup of sequences by sequence type
   */
  private final ConcurrentMap<String, ISequenceBuilder> _sequenceMap;
  /**
   * The constructor fetches the config helper singleton, so loading this class also creates and
   * initializes the sequence configuration through the static initializer.
   */
  private final SequenceConfigHelper _configHelper;

  /**
   * Perform construction of the internal storage.
   */
  protected SequenceFactory() {
    _sequenceMap = new ConcurrentHashMap<String, ISequenceBuilder>(16, 0.75f, 1);
    _configHelper = SequenceConfigHelper.getInstance();
  }

  /**
   * Indicates if the factory is running in training mode.
   *
   * @return true if the factory is in training mode, false otherwise.
   */
  public boolean isTrainingMode() {
    // The base factory never runs in training mode.
    return false;
  }

  /**
   * Construct the actual sequence using data from the configuration file
   *
   * @param argCfg the config with the sequence definition
   * @param argParameters Parameters passed to the sequence builder.
   * @return the actual sequence built using the supplied definition, null if the definition can't be converted to a
   * sequence.
   */
  protected ISequenceBuilder buildSequenceFromConfig(SequenceConfig argCfg, Object... argParameters) {
    // The base implementation always returns null, so for a configured type getSequenceForTypeImpl
    // returns null unless a subclass builds the sequence here.
    return null;
  }

  /**
   * @return the configHelper
   */
  protected final SequenceConfigHelper getConfigHelper() {
    return _configHelper;
  }

  /**
   * Get maximum value supported by the sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the maximum value.
   */
  protected Object getMaximumImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.getMaximum();
  }

  /**
   * Get minimum value supported by the sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the minimum value.
   */
  protected Object getMinimumImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.getMinimum();
  }

  /**
   * Return the next long value from the supplied sequence type
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next value in the associated sequence.
   */
  protected long getNextLongValueImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.getNextLongValue();
  }

  /**
   * Return the next string value from the supplied sequence type
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the next value in the associated sequence.
   */
  protected String getNextStringValueImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.getNextStringValue();
  }

  /**
   * Return a sequence used by the requested type
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return the sequence associated with the specified type
   */
  protected ISequenceBuilder getSequenceForTypeImpl(String argType, Object... argParameters) {
    // The cache is keyed by type alone. A call with parameters ignores any cached builder and
    // builds a new one on every call.
    ISequenceBuilder cachedSeq = _sequenceMap.get(argType);

    // Only sequences requested without parameters are taken from the cache.
    if (cachedSeq != null && (argParameters == null || argParameters.length == 0)) {
      return cachedSeq;
    }

    SequenceConfig config = _configHelper.getSequence(argType);

    if (config != null) {
      ISequenceBuilder seq = buildSequenceFromConfig(config, argParameters);
      ISequenceBuilder previouslyCachedSeq = null;

      // Only sequences built without parameters are cached.
      if (seq != null && (argParameters == null || argParameters.length == 0)) {
        // putIfAbsent settles a race between threads building the same type: the first stored
        // builder wins and is returned to every caller, and any builder built later is discarded.
        previouslyCachedSeq = _sequenceMap.putIfAbsent(argType, seq);
      }

      // A null from buildSequenceFromConfig is never cached and is handed back to the caller as
      // null.
      return previouslyCachedSeq != null ? previouslyCachedSeq : seq;
    }

    // Reached only when no cached builder could be used and no configuration exists for the type.
    throw new IllegalArgumentException("No sequence defined for specified type " + argType);
  }

  /**
   * Return the pattern for a sequence.
   *
   * @param argType the sequence type.
   * @param anyCharPatternChar the string to substitute the any char pattern.
   * @param argParameters the parameters required by the sequence.
   * @return the sequence pattern for the specified type.
   */
  protected String getSequencePatternImpl(String argType, String anyCharPatternChar, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.getSequencePattern(anyCharPatternChar);
  }

  /**
   * Return the set of sequence types supported by this sequence factory
   *
   * @return the sequence types that are supported by this factory
   */
  protected String[] getSequenceTypesImpl() {
    // Abstract definitions are left out. The names keep the order of the configured list.
    List<SequenceConfig> configs = _configHelper.getSequences();
    List<String> ids = new ArrayList<String>(configs.size());
    for (SequenceConfig config : configs) {
      if (!config.isAbstractSequence()) {
        ids.add(config.getSequenceName());
      }
    }
    return ids.toArray(new String[ids.size()]);
  }

  /**
   * Determines if the associated sequence is new.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters required by the sequence.
   * @return true if the associated sequence is new, false otherwise.
   */
  protected boolean isNewImpl(String argType, Object... argParameters) {
    return getSequenceForType(argType, argParameters).isNew();
  }

  /**
   * Is the sequence for the specified type numeric.
   *
   * @param argType the sequence type
   * @param argParameters the parameters to be used with the sequence.
   * @return true if the sequence is considered 'Numeric' for the specified type, false otherwise.
   */
  protected boolean isNumericImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.isNumeric();
  }

  /**
   * Gets the next value for the specified sequence. The object returned could be a string, a number, or any object
   * handled by the specified sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters to be used with the sequence.
   * @return the next value for the specified sequence.
   */
  protected Object peekNextImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.peekNext();
  }

  /**
   * Gets the next long value for the specified sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters to be used with the sequence.
   * @return the next long value for the specified sequence.
   */
  protected long peekNextLongValueImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.peekNextLongValue();
  }

  /**
   * Gets the next partial value for the specified sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters to be used with the sequence.
   * @return the next partial value for the specified sequence.
   */
  protected long peekNextPartialImpl(String argType, Object... argParameters) {
    return getSequenceForType(argType, argParameters).peekNextPartial();
  }

  /**
   * Gets the next string value for the specified sequence.
   *
   * @param argType the sequence type.
   * @param argParameters the parameters to be used with the sequence.
   * @return the next string value for the specified sequence.
   */
  protected String peekNextStringValueImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    return sequence.peekNextStringValue();
  }

  /**
   * Resets the associated sequence.
   *
   * @param argType the sequence type.
   */
  protected void resetImpl(String argType) {
    // Called without parameters, so reset always acts on the cached parameterless builder,
    // building and caching it first if needed.
    ISequenceBuilder sequence = getSequenceForType(argType);
    sequence.reset();
  }

  /**
   * Sets the specified value to be the last value consumed by the requested sequence.
   *
   * @param argType the sequence type
   * @param argValue the value to set to be the last value used
   * @param argParameters the parameters required by the sequence.
   */
  protected void setLastImpl(String argType, String argValue, Object... argParameters) {
    // The builder's checked IOException is rethrown unchecked, so the static API needs no throws
    // clause.
    try {
      getSequenceForType(argType, argParameters).setLast(argValue);
    } catch (IOException ex) {
      throw new RuntimeException("Error writing sequence value");
    }
  }

  /**
   * Sets the next partial value for the specified sequence.
   *
   * @param argType the sequence type
   * @param argValue the value to set for the next partial value
   * @param argParameters the parameters to be used with the sequence.
   */
  protected void setNextPartialImpl(String argType, long argValue, Object... argParameters) {
    try {
      getSequenceForType(argType, argParameters).setNextPartial(argValue);
    } catch (IOException ex) {
      throw new RuntimeException("Error writing sequence value");
    }
  }

  /**
   * Allow the factory to validate the type
   *
   * @param argType the sequence type
   * @param argParameters the parameters required by the sequence.
   */
  protected void validateImpl(String argType, Object... argParameters) {
    ISequenceBuilder sequence = getSequenceForType(argType, argParameters);
    sequence.validate();
  }
}
