package dtv.util.config;

/**
 * A configuration that takes the values it leaves unset from another one.
 */
public interface ICascadableConfig {

  /**
   * Copies from the source every value this configuration has not set.
   */
  void cascadeValues(IConfigObject argSource);
}
