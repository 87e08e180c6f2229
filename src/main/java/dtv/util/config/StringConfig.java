package dtv.util.config;

/**
 * A plain text value of the configuration.
 */
public class StringConfig extends AbstractParentConfig {

  private static final long serialVersionUID = 1L;

  private String _value;

  public StringConfig() {
    super();
  }

  public StringConfig(String argValue) {
    super();
    _value = argValue;
  }

  /**
   * @return the text
   */
  public String getConfigValue() {
    return _value;
  }

  /**
   * Sets the text.
   */
  public void setConfigValue(String argValue) {
    _value = argValue;
  }

  /**
   * Takes the text of the value as this one's text.
   */
  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    setConfigValue(argValue.toString());
  }

  @Override
  public String toString() {
    return _value;
  }
}
