package dtv.util.sequence.builders;

import dtv.util.config.ConfigException;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.generators.INextSequencePartGenerator;
import dtv.util.sequence.generators.ISequencePartGenerator;
import dtv.util.sequence.providers.ISequenceStrategy;

import java.io.IOException;
import java.util.List;

/**
 * A sequence builder is responsible for producing a fully built 
 * sequence from one or more SequenceParts optionally applying 
 * a check digit.
 *
 */
public interface ISequenceBuilder {
 
  /** Gets the maximum value possible for this sequence */
  Object getMaximum();

  /** Gets the minimum value possible for this sequence */
  Object getMinimum();

  /**
   * Returns the next sequence as a long value, throwing an exception is non-numerics are *
   * involved.
   */
  long getNextLongValue() throws UnsupportedOperationException;

  /** Returns the next sequence as a String */
  String getNextStringValue() throws UnsupportedOperationException;

  /** Gets additional parameters for the sequence, typically used for a filename in file based sequencing */
  Object[] getParameters();

  /** Gets the pattern of the next sequence value, using the anyCharPatternChar to denote any character */
  String getSequencePattern(String anyCharPatternChar);

  /** Returns true if this is the first use of a file based sequence */
  boolean isNew();
  
  /** Indicates if the generated sequence is numeric */
  boolean isNumeric();

  /** Object version of the next sequence value */
  Object peekNext();
  
  /**
   * Returns the next sequence as a long value, throwing an exception is non-numerics are *
   * involved.
   */
  long peekNextLongValue() throws UnsupportedOperationException;

  /**
   * Returns the next sequence part.
   * 
   */
  long peekNextPartial();

  /** Returns the next sequence as a String */
  String peekNextStringValue() throws UnsupportedOperationException;

  /** Resets the sequence return on the next occurrence */
  void reset();

  /** Set the sequence back to the most recent value */
  void setLast(String aStringValue) throws IOException;

  /** Sets the next generator */
  void setNextNumberSequenceGenerator(INextSequencePartGenerator argSeqGenerator);
  
  /** Sets the next sequence to be returned by calling peekNext() */
  void setNextPartial(long nextPartial) throws IOException;

  /** Sets additional parameters for the sequence */
  void setParameters(Object... aParameters);

  /** Associate a sequence factory with this sequence instance */
  void setSequenceFactory(SequenceFactory aSequenceFactory);
  
  /** Sets the sequence part generators */
  void setSequencePartGenerators(List<ISequencePartGenerator> argSeqPartGenerators);

  /** Sets the ISequenceStrategyProvider */
  void setSequenceStrategyProvider(ISequenceStrategy sequenceStrategyProvider);

  /** 
   * Validates the sequencing configuration for this sequence.
   * @throws ConfigException
   */
  void validate() throws ConfigException;
}
