package dtv.util.config;

/**
 * An object filled from a configuration file, one tag at a time.
 */
public interface IConfigObject {

  /**
   * Takes the value of one attribute or child element of this object.
   *
   * @param argKey the tag
   * @param argValue the value: a StringConfig for a plain value, else the child object
   */
  void setConfigObject(String argKey, IConfigObject argValue);
}
