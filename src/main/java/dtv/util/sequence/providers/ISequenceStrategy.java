package dtv.util.sequence.providers;

import java.io.IOException;

/**
 * Defines strategies for how unique numberings are generated.
 */
public interface ISequenceStrategy {

  /**
   * Looks up a sequence record and then retrieves the next sequence value by the increment.
   */
  long getNextSequence(String typeId, String numberingId, boolean reset, boolean cached, int increment, long min, long max);

  /**
   * Tells whether the sequence has just been created.
   */
  boolean isNew(boolean cached);

  /**
   * Resets the sequence to the start number.
   */
  void reset(String typeId, String numberingId, boolean cached, long startNumber);

  /**
   * Set sequence value
   *
   * @throws IOException
   */
  void setSequenceValue(String typeId, String numberingId, boolean reset, long value) throws IOException;

}
