package dtv.util.sequence;

import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

/**
 * Named string config. SequenceConfigHelper.getSequencePath returns its config value.
 */
public class SequencePathConfig extends StringConfig {

  /** Generated serial version identifier */
  private static final long serialVersionUID = 1L;

  private static final String NAME_TAG = "Name";

  private String _name;

  /**
   * Retrieve the name of this configuration
   *
   * @return the name of this configuration
   */
  public String getName() {
    return _name;
  }

  /**
   * Sets the config value for this configuration
   *
   * @param argKey The key for the value to set
   * @param argValue The value to set
   */
  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    // Only the Name key is handled here; the StringConfig implementation is not called.
    if (NAME_TAG.equalsIgnoreCase(argKey)) {
      _name = argValue.toString();
    }
  }
}
