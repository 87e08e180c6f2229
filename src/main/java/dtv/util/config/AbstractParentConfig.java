package dtv.util.config;

import java.io.Serializable;

/**
 * Base of the configuration objects: knows where it was read and whether it was changed since.
 */
public abstract class AbstractParentConfig implements IConfigObject, Serializable {

  private static final long serialVersionUID = 1L;

  private boolean _dirty;
  private String _sourceDescription;

  /**
   * @return where the configuration object was read, as "file:line", or null when it was not read
   */
  protected static String getSourceDescription(IConfigObject argConfig) {
    return argConfig instanceof AbstractParentConfig ? ((AbstractParentConfig) argConfig).getSourceDescription()
        : String.valueOf(argConfig);
  }

  /**
   * @return where this object was read, as "file:line", or null when it was not read
   */
  public String getSourceDescription() {
    return _sourceDescription;
  }

  /**
   * Marks this object as changed since it was read.
   */
  public void setDirty() {
    _dirty = true;
  }

  /**
   * Marks this object as holding what was read.
   */
  public void setClean() {
    _dirty = false;
  }

  void setSourceDescription(String argSourceDescription) {
    _sourceDescription = argSourceDescription;
  }
}
