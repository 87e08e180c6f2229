package dtv.util;

/**
 * Writes numbers in base 36 (0-9, A-Z) and computes check characters over such text.
 */
public final class NumberEncoding {

  private static final int RADIX = 36;

  private NumberEncoding() {
  }

  /**
   * Encodes the number in base 36, left-padded with '0' to the length (no padding for 0).
   */
  public static String encodeLong(long argValue, int argLength) {
    return StringUtils.leftPad(Long.toString(argValue, RADIX).toUpperCase(), argLength, '0');
  }

  /**
   * Reads a number written by encodeLong.
   */
  public static long decodeLong(String argValue) {
    return Long.parseLong(argValue, RADIX);
  }

  /**
   * Appends one check character: the sum of each character's base-36 value times its position
   * (from 1 on the left), modulo the modulus. Characters that are not base-36 digits count 0.
   *
   * @return the same builder
   */
  public static StringBuilder addChecksum(StringBuilder argValue, int argModulus) {
    long sum = 0;
    for (int i = 0; i < argValue.length(); i++) {
      sum += (i + 1) * Math.max(0, Character.digit(argValue.charAt(i), RADIX));
    }
    return argValue.append(Character.toUpperCase(Character.forDigit((int) (sum % argModulus), RADIX)));
  }
}
