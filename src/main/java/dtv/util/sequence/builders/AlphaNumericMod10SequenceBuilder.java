/*
 * Builds alphanumeric sequence values by joining the part generators' outputs and appending one
 * MOD-10 check character, or one placeholder character when a pattern is requested.
 */
package dtv.util.sequence.builders;

import dtv.util.Mod10;
import dtv.util.sequence.PeekType;

/**
 * ID builder for alpha numeric sequences with a MOD-10 checksum digit.
 */
public class AlphaNumericMod10SequenceBuilder extends AlphaNumericSequenceBuilder {

  /**
   * Moves the buffer start used by extractSequence one position further, matching the single
   * character this builder appends.
   */
  protected int getExtractPosition() {
    return super.getExtractPosition() + 1;
  }
  
  @Override
  protected String getNextSequenceValue(boolean argIncrement, PeekType argPeekType,  
      String argAnyCharPatternChar, boolean argValidateConfig) {
    String[] sequenceParts = super.getNextSequenceValueImpl(argIncrement, argPeekType, argAnyCharPatternChar,
        argValidateConfig);
    StringBuffer sb = new StringBuffer();
    for (String value : sequenceParts) {
      sb.append(value);
    }
    String sequence = sb.toString();

    // Pattern requests get the placeholder character instead of a checksum; every other peek type
    // goes through Mod10.addChecksum.
    if (argPeekType == PeekType.PATTERN) {
      return sequence.concat(argAnyCharPatternChar);
    } else {
      return Mod10.addChecksum(sequence);
    }
  }

}
