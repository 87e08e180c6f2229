package dtv.util.sequence.builders;

import dtv.util.StringUtils;
import dtv.util.sequence.PeekType;

/** 
 * A possible ID builder for numeric sequences with an optional
 * check digit algorithm.
 * 
 */
public class NumericSequenceBuilder extends AlphaNumericSequenceBuilder {

  public NumericSequenceBuilder() {
    super();
  }

  @Override
  public boolean isNumeric() {
    return true;
  }

  /**
   * Every value counts as a number for this builder.
   */
  protected boolean isNumber(String argValue) {
    return true;
  }

/**
   * Peeks at an object related to the next sequence value.
   * 
   * @param argPeekType
   *          the peek type, specifying if the next in sequence should be produced, or this is
   *          simply a test based on minimum or maximum values, or maybe even a pattern for the end
   *          result is needed.
   * @param anyCharPatternChar
   *          The character to use in place of any character when returning a pattern
   * @param validate
   *          flag indicating if the sequence configuration should be validate
   */
  protected Object peek(PeekType argPeekType,
                        String anyCharPatternChar,
                        boolean validate) {
    // Non-pattern peeks return a Long. A part producing non-digits makes them throw
    // NumberFormatException, while an empty value reads as 0.
    if (PeekType.PATTERN != argPeekType) {
      return peekLongValue(argPeekType, null, validate); 
    }
    String peekValue = peekStringValue(argPeekType, anyCharPatternChar, validate);
    
    // Leading '0' characters are removed from the pattern, e.g. "0012#" becomes "12#".
    return StringUtils.removeLeadingChar(peekValue, '0');
  }
}
