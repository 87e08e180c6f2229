package dtv.util.config;

/**
 * Reads plain configuration values as other types.
 */
public final class ConfigUtils {

  private ConfigUtils() {
  }

  /**
   * @return true when the text is "true", ignoring case
   */
  public static boolean toBoolean(IConfigObject argValue) {
    return Boolean.parseBoolean(argValue.toString().trim());
  }

  public static int toInt(IConfigObject argValue) {
    return Integer.parseInt(argValue.toString().trim());
  }

  public static long toLong(IConfigObject argValue) {
    return Long.parseLong(argValue.toString().trim());
  }
}
