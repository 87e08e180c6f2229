package dtv.util.sequence.providers;

import java.io.IOException;

/**
 * Defines strategies for how unique numberings are generated.
 */
public interface ISequenceStrategy {

  /**
   * Looks up a sequence record and then retrieves the next sequence value by the increment.
   */
  long getNextSequence(String sequenceId, String fileName, boolean retailLocationLevel, boolean increment,
      int valueIncrement, long maximum, long initialValue);

  /**
   * Tells whether the sequence has just been created.
   */
  boolean isNew(boolean trainingMode);

  /**
   * Resets the sequence to the start number.
   */
  void reset(String sequenceId, String fileName, boolean retailLocationLevel, long initialValue);

  /**
   * Set sequence value
   *
   * @throws IOException
   */
  void setSequenceValue(String sequenceId, String fileName, boolean retailLocationLevel, long value) throws IOException;

}
