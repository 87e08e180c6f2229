/*
 * Maps a builder key to a new builder; keys match exactly and with case, and a new object per call
 * shares no builder state between sequences.
 */
package dtv.util.sequence.builders;

import dtv.util.config.ConfigException;

/**
 * Gives a new builder for each name that SequenceBuilderFactory derives from a sequence config.
 */
public class SequenceBuilderLocator implements ISequenceBuilderLocator {

  @Override
  public ISequenceBuilder createSequenceBuilder(String argBuilder) {
    // A null key makes this String switch throw NullPointerException, not ConfigException.
    switch (argBuilder) {
      case "ALPHA_NUMERIC":
        return new AlphaNumericSequenceBuilder();
      case "NUMERIC":
        return new NumericSequenceBuilder();
      case "ENCODED":
        return new EncodedSequenceBuilder();
      case "ALPHA_NUMERIC_MOD10":
        return new AlphaNumericMod10SequenceBuilder();
      case "ALPHA_NUMERIC_TWO_DIGIT_SUM":
        return new AlphaNumericTwoDigitSumSequenceBuilder();
      case "ALPHA_NUMERIC_WEIGHTED_SUM":
        return new AlphaNumericXstoreSequenceBuilder();
      default:
        throw new ConfigException("Unknown sequence builder [" + argBuilder + "]");
    }
  }
}
