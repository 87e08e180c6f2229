/*
 * Alphanumeric builder whose part generators are told to generate and extract encoded values.
 */
package dtv.util.sequence.builders;

public class EncodedSequenceBuilder extends AlphaNumericSequenceBuilder {
  @Override
  protected boolean isEncodedSequence() {
    return true;
  }
}
