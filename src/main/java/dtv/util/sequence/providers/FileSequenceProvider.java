package dtv.util.sequence.providers;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Keeps the last values in properties files in the Active sequence folder: the file is the
 * sequence's file name, with a line per sequence id, so several sequences may share one file.
 */
public class FileSequenceProvider extends AbstractSequenceProvider {

  /** Whether the file held no value for the sequence this provider first used; null until then. */
  private volatile Boolean _new;

  @Override
  public boolean isNew(boolean argIsNewDomain) {
    return Boolean.TRUE.equals(_new);
  }

  @Override
  protected Long readValue(String argSeqName, String argDomain, boolean argIsPartitioned) throws IOException {
    String value = load(argSeqName, argDomain).getProperty(argSeqName);
    return value != null ? Long.valueOf(value.trim()) : null;
  }

  @Override
  protected void writeValue(String argSeqName, String argDomain, boolean argIsPartitioned, long argSeqValue)
      throws IOException {
    Properties values = load(argSeqName, argDomain);
    values.setProperty(argSeqName, Long.toString(argSeqValue));
    Path file = getSequenceFolder().resolve(argDomain);
    Files.createDirectories(file.getParent());
    try (Writer writer = Files.newBufferedWriter(file)) {
      values.store(writer, null);
    }
  }

  private Properties load(String argSeqName, String argDomain) throws IOException {
    Properties values = new Properties();
    Path file = getSequenceFolder().resolve(argDomain);
    if (Files.exists(file)) {
      try (Reader reader = Files.newBufferedReader(file)) {
        values.load(reader);
      }
    }
    if (_new == null) {
      _new = !values.containsKey(argSeqName);
    }
    return values;
  }
}
