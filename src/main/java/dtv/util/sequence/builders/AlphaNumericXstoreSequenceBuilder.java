/*
 * Builds alphanumeric values by appending a base-10 checksum from NumberEncoding to the joined
 * parts, or one placeholder character for patterns; the extract position moves by one to match.
 */
package dtv.util.sequence.builders;

import dtv.util.NumberEncoding;
import dtv.util.sequence.PeekType;

public class AlphaNumericXstoreSequenceBuilder extends AlphaNumericSequenceBuilder {
  @Override
  protected int getExtractPosition() {
    return super.getExtractPosition() + 1;
  }

  @Override
  protected String getNextSequenceValue(boolean argIncrement, PeekType argPeekType,
      String argAnyCharPatternChar, boolean argValidateConfig) {
    // The base class join is used, so the parts arrive already concatenated.
    String sequence = super.getNextSequenceValue(argIncrement, argPeekType, argAnyCharPatternChar, argValidateConfig);
    StringBuilder sb = new StringBuilder(sequence);

    if (argPeekType == PeekType.PATTERN) {
      return sb.append(argAnyCharPatternChar).toString();
    } else {
      return NumberEncoding.addChecksum(sb, 10).toString();
    }
  }
}
