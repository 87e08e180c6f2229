package dtv.util.sequence.builders;

import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.util.sequence.PeekType;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.generators.INextSequencePartGenerator;
import dtv.util.sequence.generators.ISequencePartGenerator;
import dtv.util.sequence.providers.ISequenceStrategy;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A possible ID builder for alpha numberic sequences with an optional check digit algorithm.
 */
public class AlphaNumericSequenceBuilder implements ISequenceBuilder {
  protected SequenceFactory factory_;

  protected Object[] parameters_;

  protected ISequenceStrategy _sequenceProvider;

  /**
   * Parts are generated and concatenated in list order. setSequencePartGenerators replaces the
   * whole list.
   */
  private List<ISequencePartGenerator> _buildGenerators = new ArrayList<ISequencePartGenerator>();

  private INextSequencePartGenerator _nextNumberGenerator;

  public AlphaNumericSequenceBuilder() {
    super();
  }

  @Override
  public Object getMaximum() {
    return peek(PeekType.MAX, null, false);
  }

  @Override
  public Object getMinimum() {
    return peek(PeekType.MIN, null, false);
  }

  @Override
  public long getNextLongValue() throws UnsupportedOperationException {
    // Increments the sequence. Any non-digit part, or a value beyond the long range, makes
    // parseLong throw NumberFormatException.
    String seq = getNextSequenceValue(true, PeekType.NEXT, null, false);
    return Long.parseLong(seq);
  }

  @Override
  public String getNextStringValue() throws UnsupportedOperationException {
    return getNextSequenceValue(true, PeekType.NEXT, null, false);
  }

  @Override
  public Object[] getParameters() {
    return parameters_;
  }

  @Override
  public String getSequencePattern(String argAnyCharPatternChar) {
    return peek(PeekType.PATTERN, argAnyCharPatternChar, false).toString();
  }

  @Override
  public boolean isNew() {
    return _sequenceProvider.isNew(factory_.isTrainingMode());
  }

  @Override
  public boolean isNumeric() {
    return false;
  }

  @Override
  public Object peekNext() {
    return peek(PeekType.NEXT, null, false);
  }

  @Override
  public long peekNextLongValue() throws UnsupportedOperationException {
    return peekLongValue(PeekType.NEXT, null, false);
  }

  @Override
  public long peekNextPartial() {
    // Uses the single NEXT_NUMBER generator. It is null until setNextNumberSequenceGenerator has
    // been called.
    return _nextNumberGenerator.getNextPartialSequence(false);
  }

  @Override
  public String peekNextStringValue() throws UnsupportedOperationException {
    return peekStringValue(PeekType.NEXT, null, false);
  }

  @Override
  public void reset() {
    _nextNumberGenerator.resetSequencePart();
  }

  @Override
  public void setLast(String argValue) {
    long value = extractSequence(argValue);
    _nextNumberGenerator.setSequencePartValue(value);
  }

  @Override
  public void setNextNumberSequenceGenerator(INextSequencePartGenerator argSeqGenerator) {
    // Only one NEXT_NUMBER part is allowed. A second call throws ConfigException, named with the
    // incoming generator's id.
    if (_nextNumberGenerator != null) {
      throw new ConfigException("Sequence [" + argSeqGenerator.getSequenceId()
          + "] has more than one NEXT_NUMBER sections. Only one is allowed.");
    }

    _nextNumberGenerator = argSeqGenerator;
  }

  @Override
  public void setNextPartial(long argValue) {
    // Stores the value before the requested one, e.g. 100 is stored as 99. setLast, by contrast,
    // stores the extracted value itself.
    _nextNumberGenerator.setSequencePartValue(argValue - 1);
  }



  @Override
  public void setParameters(Object... argParameters) {
    parameters_ = argParameters;
  }

  @Override
  public void setSequenceFactory(SequenceFactory argSequenceFactory) {
    factory_ = argSequenceFactory;
  }

  @Override
  public void setSequencePartGenerators(List<ISequencePartGenerator> argSeqPartGenerators) {
    _buildGenerators = argSeqPartGenerators;
  }

  @Override
  public void setSequenceStrategyProvider(ISequenceStrategy argSequenceStrategyProvider) {
    _sequenceProvider = argSequenceStrategyProvider;
  }

  @Override
  public void validate() throws ConfigException {
    // Validation is a non-incrementing NEXT peek with the validate flag set. Configuration
    // problems surface as exceptions from the part generators.
    peek(PeekType.NEXT, null, true);
  }

  /**
   * Extracts sequence for peekNext operations.  The default implementation here merely walks backwards through
   * all the sequenec parts and asks them the extract sequence.
   * First positive value wins.
   * @param argValue The value to extract sequence on
   * @return  The sub sequence or the extract position if no part yields a sequence
   */
  protected long extractSequence(String argValue) {
    CharBuffer buffer = CharBuffer.allocate(argValue.length());
    buffer.put(argValue);

    // CharBuffer.position throws IllegalArgumentException when the value is shorter than the
    // extract position.
    int position = getExtractPosition();
    buffer.position(position);

    boolean encoded = isEncodedSequence();

    // Parts are asked from last to first. A zero or negative result counts as no match.
    for (int i = _buildGenerators.size() - 1; i >= 0; i--) {
      ISequencePartGenerator generator = _buildGenerators.get(i);
      long value = generator.extractSequence(buffer, encoded);

      if (value > 0) {
        return value;
      }
    }

    return position;
  }

  /**
   * Returns the buffer position to extract sequence from.  Certain sequence building strategies (check digit algorithms)
   * may need to extract from some other position than 0 in order to extract the sequence.
   * @return Position to extract the sequence from
   */
  protected int getExtractPosition() {
    return 0;
  }

  /**
   * Gets the next value of the sequence.
   * 
   * @param argIncrement
   *          flag to determine if the buildGenerators should increment each sequence, or just return what's next, but do no increment.
   * @param argPeekType
   *          the peek type, specifying if the next in sequence should be produced, or this is
   *          simply a test based on minimum or maximum values, or maybe even a pattern for the end
   *          result is needed.
   * @param anyCharPatternChar
   *          The character to use in place of any character when returning a pattern
   * @param validate
   *          flag indicating if the sequence configuration should be validate
   */
  protected String getNextSequenceValue(
                          boolean argIncrement,
                          PeekType argPeekType,
                          String anyCharPatternChar,
                          boolean validate) {

    String[] sequenceParts = getNextSequenceValueImpl(argIncrement, argPeekType, anyCharPatternChar, validate);
    StringBuffer sb = new StringBuffer();
    for (String value : sequenceParts) {
      sb.append(value);
    }
    return sb.toString();
  }

  /**
   * Gets sequence parts in non-concatenated form (the version actually does the work for
   * getNextSequenceValue(boolean, PeekType, String, boolean) method.
   * 
   * @param argIncrement
   *          flag to determine if the buildGenerators should increment each sequence, or just return what's next, but do no increment.
   * @param argPeekType
   *          the peek type, specifying if the next in sequence should be produced, or this is
   *          simply a test based on minimum or maximum values, or maybe even a pattern for the end
   *          result is needed.
   * @param anyCharPatternChar
   *          The character to use in place of any character when returning a pattern
   * @param validate
   *          flag indicating if the sequence configuration should be validate
   */
  protected String[] getNextSequenceValueImpl(final boolean argIncrement, final PeekType argPeekType,
      final String anyCharPatternChar, final boolean validate) {
    // One string per generator. An empty generator list yields an empty array, and so an empty
    // sequence.
    String[] sequenceParts = new String[_buildGenerators.size()];
    int index = 0;
    for (ISequencePartGenerator partGenerator : _buildGenerators) {
      // Subclasses switch encoding for every part by overriding isEncodedSequence.
      sequenceParts[index] = partGenerator.generateSequence(argPeekType,
                                                            argIncrement,
                                                            isEncodedSequence(),
                                                            validate,
                                                            anyCharPatternChar,
                                                            parameters_);
      index++;
    }
    return sequenceParts;
  }

  protected boolean isEncodedSequence() {
    return false;
  }

  /**
   * Returns false for any text that does not fit a long, including more than 19 digits.
   */
  protected boolean isNumber(String argValue) {
    try {
      Long.parseLong(argValue);
      return true;
    } catch (NumberFormatException ex) {
      return false;
    }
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
    return peekStringValue(argPeekType, anyCharPatternChar, validate);
  }


  protected long peekLongValue(
      PeekType argPeekType,
      String anyCharPatternChar,
      boolean validate) throws UnsupportedOperationException {

    // Peeks never increment.
    String seq = getNextSequenceValue(false, argPeekType, anyCharPatternChar, validate);
    
    // An empty peek reads as 0 instead of failing in parseLong.
    if (StringUtils.isEmpty(seq)) {
      seq = "0";
    }

    return Long.parseLong(seq);
  }

  /**
   * Peeks at a string value related to the next sequecne value.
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
  protected String peekStringValue(
                  PeekType argPeekType, 
                  String anyCharPatternChar,
                  boolean validate)
        throws UnsupportedOperationException {

    return getNextSequenceValue(false, argPeekType, anyCharPatternChar, validate);
  }

  /**
   * Positive and negative lengths select a slice through StringUtils.slice. Zero returns s
   * unchanged.
   */
  protected String truncate(String s, int truncateLength) {
    if (truncateLength > 0) {
      return StringUtils.slice(s, 0, truncateLength);
    } else if (truncateLength < 0) {
      return StringUtils.slice(s, truncateLength, -1);
    } else {
      // zero chars means no truncation
      return s;
    }
  }

}
