package dtv.util;

/**
 * MOD-10 (Luhn) check digits.
 */
public final class Mod10 {

  private Mod10() {
  }

  /**
   * Appends the MOD-10 check digit, e.g. "12345" gives "123455". A letter counts by its base-36
   * value (A = 10 ... Z = 35), written as two digits; other characters are left out of the sum.
   */
  public static String addChecksum(String argValue) {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < argValue.length(); i++) {
      int value = Character.digit(argValue.charAt(i), 36);
      if (value >= 0) {
        digits.append(value);
      }
    }

    // From the right, every other digit is doubled, starting with the last one.
    int sum = 0;
    boolean doubled = true;
    for (int i = digits.length() - 1; i >= 0; i--) {
      int digit = digits.charAt(i) - '0';
      if (doubled) {
        digit *= 2;
        if (digit > 9) {
          digit -= 9;
        }
      }
      sum += digit;
      doubled = !doubled;
    }
    return argValue + (10 - sum % 10) % 10;
  }
}
