package dtv.util.config;

/**
 * Thrown for a configuration that cannot be read or used.
 */
public class ConfigException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ConfigException(String argMessage) {
    super(argMessage);
  }

  public ConfigException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
