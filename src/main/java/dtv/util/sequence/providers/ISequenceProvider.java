package dtv.util.sequence.providers;

import java.io.IOException;

/**
 * This interface must be implemented by each sequence provider that the system
 * supports.
 *
 */
public interface ISequenceProvider {
  /**
   * Implementations decide how argIncrement, argValueIncrement, argMaximum and argStartVal apply.
   */
  long getNextSequence(String argSeqName, String argDomain, boolean argIsPartitioned,
      boolean argIncrement, int argValueIncrement, long argMaximum, long argStartVal);

  /**
   * Only this method declares IOException, so callers must handle its failure.
   */
  void setSequenceValue(String argSeqName, String argDomain, boolean argIsPartitioned,
      long argSeqValue) throws IOException;

  /**
   * @param argIsNewDomain
   *          true if the domain/jurisdiction being operated upon is a new instance.
   */
  boolean isNew(boolean argIsNewDomain);

  /**
   * Allows for the resetting of the sequence back to it's starting value.
   */
  void reset(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqStartVal);

}
