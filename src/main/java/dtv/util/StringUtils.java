package dtv.util;

/**
 * String helpers for the sequence builders and their configuration.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * @return true when the value is null or ""
   */
  public static boolean isEmpty(String argValue) {
    return argValue == null || argValue.isEmpty();
  }

  /**
   * @return the value, or "" for null
   */
  public static String nonNull(String argValue) {
    return argValue == null ? "" : argValue;
  }

  /**
   * Pads the value on the left with the pad character up to the length. A longer value stays whole.
   */
  public static String leftPad(String argValue, int argLength, char argPadChar) {
    StringBuilder sb = new StringBuilder();
    for (int i = argValue.length(); i < argLength; i++) {
      sb.append(argPadChar);
    }
    return sb.append(argValue).toString();
  }

  /**
   * Repeats the value, e.g. "#" 4 times gives "####".
   */
  public static String fill(String argValue, int argCount) {
    return argValue.repeat(argCount);
  }

  /**
   * Removes every leading occurrence of the character, e.g. "0012#" without '0' gives "12#".
   */
  public static String removeLeadingChar(String argValue, char argChar) {
    int start = 0;
    while (start < argValue.length() && argValue.charAt(start) == argChar) {
      start++;
    }
    return argValue.substring(start);
  }

  /**
   * Takes a part of the value. A start of 0 or more counts from the front and a negative start from
   * the end; an end of 0 or more is the index after the part, a negative end counts from the end with
   * -1 the last character. So (0, n) gives the first n characters and (-n, -1) the last n. A value
   * shorter than the part stays whole.
   */
  public static String slice(String argValue, int argStart, int argEnd) {
    int length = argValue.length();
    int start = Math.max(0, argStart < 0 ? length + argStart : argStart);
    int end = Math.min(length, argEnd < 0 ? length + argEnd + 1 : argEnd);
    return start < end ? argValue.substring(start, end) : "";
  }
}
