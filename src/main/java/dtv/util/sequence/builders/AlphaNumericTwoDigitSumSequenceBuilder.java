/*
 * Builds alphanumeric values that end with two check digits, the sum of all numeric parts modulo
 * 100, zero-padded to two characters; pattern requests get two placeholder characters instead.
 */
package dtv.util.sequence.builders;

import dtv.util.StringUtils;
import dtv.util.sequence.PeekType;

public class AlphaNumericTwoDigitSumSequenceBuilder extends AlphaNumericSequenceBuilder {
  protected int getExtractPosition() {
    return super.getExtractPosition() + 2;
  }

  @Override
  protected String getNextSequenceValue(boolean argIncrement, PeekType argPeekType,
      String argAnyCharPatternChar, boolean argValidateConfig) {
      long partSum = 0;
      
      String[] sequenceParts = getNextSequenceValueImpl(argIncrement, argPeekType, argAnyCharPatternChar, argValidateConfig);
      StringBuffer sb = new StringBuffer();
      for (String value : sequenceParts) {
        try {
          // A part that does not parse as a long is left out of the sum but is still appended to
          // the value.
          partSum += Long.parseLong(value);
        } catch (NumberFormatException e) {
          // ignore
        }
        sb.append(value);
      }

      if (argPeekType == PeekType.PATTERN) {
        sb.append(StringUtils.fill(argAnyCharPatternChar, 2));
      } else {
        // Example: parts "12" and "95" sum to 107, and 107 % 100 = 7, which is padded to "07".
        long checkDigits = partSum % 100;
        String s = StringUtils.leftPad(Long.toString(checkDigits), 2, '0');
        s = truncate(s, 2);
        
        sb.append(s);
      }
    
      return sb.toString();
  }
}
