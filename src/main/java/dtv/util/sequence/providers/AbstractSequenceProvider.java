package dtv.util.sequence.providers;

import dtv.util.StringUtils;
import dtv.util.sequence.SequenceConfigHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

/**
 * Base of the providers: the number rules over a store of values that a subclass reads and writes.
 * The stored value is the last one handed out; a sequence with none stored, like one that is reset,
 * holds its initial value.
 */
public abstract class AbstractSequenceProvider implements ISequenceProvider {

  /** One lock for every store, since several providers may share one file. */
  private static final Object LOCK = new Object();

  /**
   * @return the stored value plus the value increment (1 when it is 0), starting again as if reset
   * when that would pass a positive maximum; stored only when argIncrement is true
   */
  @Override
  public long getNextSequence(String argSeqName, String argDomain, boolean argIsPartitioned, boolean argIncrement,
      int argValueIncrement, long argMaximum, long argInitialValue) {
    long increment = argValueIncrement == 0 ? 1 : argValueIncrement;
    synchronized (LOCK) {
      try {
        Long last = readValue(argSeqName, argDomain, argIsPartitioned);
        long next = (last != null ? last : argInitialValue) + increment;
        if (argMaximum > 0 && next > argMaximum) {
          next = argInitialValue + increment;
        }
        if (argIncrement) {
          writeValue(argSeqName, argDomain, argIsPartitioned, next);
        }
        return next;
      } catch (IOException ex) {
        throw new UncheckedIOException(ex);
      }
    }
  }

  @Override
  public void reset(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqStartVal) {
    try {
      setSequenceValue(argSeqName, argDomain, argIsPartitioned, argSeqStartVal);
    } catch (IOException ex) {
      throw new UncheckedIOException(ex);
    }
  }

  @Override
  public void setSequenceValue(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqValue)
      throws IOException {
    synchronized (LOCK) {
      writeValue(argSeqName, argDomain, argIsPartitioned, argSeqValue);
    }
  }

  /**
   * @return the folder of the sequence path named Active, else the working directory
   */
  protected Path getSequenceFolder() {
    String path = SequenceConfigHelper.getInstance().getSequencePath(SequenceConfigHelper.ID_ACTIVE_PATH);
    return Path.of(StringUtils.isEmpty(path) ? "." : path);
  }

  /**
   * @return the stored value, or null when none is stored
   */
  protected abstract Long readValue(String argSeqName, String argDomain, boolean argIsPartitioned)
      throws IOException;

  protected abstract void writeValue(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqValue)
      throws IOException;
}
