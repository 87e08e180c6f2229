/*
 * Exercises SequenceFactory's static API against the test sequence types. It covers joined
 * multi-part values, check-digit builders, peeks, resets and explicit positions, limit and pattern
 * queries, validation, refused types, and file, database and per-store storage. Stored values
 * persist across calls and tests, so tests that need a known start call reset first. Several tests
 * set system properties that the factory reads, such as the workstation and retail location ids.
 */
package dtv.util.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.util.config.ConfigException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sequences of src/test/resources/SequenceConfig.xml, kept in target/test-sequences, which
 * each run starts without.
 */
class SequenceFactoryTest {

  @BeforeAll
  static void clearSequenceFolder() throws IOException {
    // Runs once before every test so stored values from an earlier run cannot shift the expected
    // numbers.
    Path folder = Path.of("target/test-sequences");
    if (Files.exists(folder)) {
      try (Stream<Path> files = Files.walk(folder)) {
        // Reverse path order deletes children before their parent directory, because File.delete
        // does not remove a non-empty directory; failed deletes are ignored.
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
  }

  @Test
  void nextValuesJoinTheParts() {
    System.setProperty("dtv.location.workstationId", "5");
    SequenceFactory.reset("RECEIPT");
    // The day of year is zero-padded to three digits, so 5 February becomes "036".
    String day = String.format("%03d", LocalDate.now().getDayOfYear());

    // The workstation id 5 is expected as "005" and the argument 7 as "07". The number starts at
    // 15 and steps by 5.
    assertEquals("R-" + day + "0015" + "07" + "005" + "EF" + "UV", SequenceFactory.getNextStringValue("RECEIPT", "x", 7));
    assertEquals("R-" + day + "0020" + "07" + "005" + "EF" + "UV", SequenceFactory.getNextStringValue("RECEIPT", "x", 7));
    // 25 would pass the maximum of 20: the number starts again as if reset
    assertEquals("R-" + day + "0015" + "08" + "005" + "EF" + "UV", SequenceFactory.getNextStringValue("RECEIPT", "x", 8));

    SequenceFactory.reset("TRANS");
    assertEquals(1, SequenceFactory.getNextLongValue("TRANS"));
    assertEquals(2, SequenceFactory.getNextLongValue("TRANS"));
  }

  @Test
  void buildersAddTheirCheckDigits() {
    // Each sequence is reset so its first value is the one asserted below.
    Stream.of("MOD10", "SUM", "WEIGHTED", "ENCODED").forEach(SequenceFactory::reset);
    assertEquals("A00017", SequenceFactory.getNextStringValue("MOD10"));
    assertEquals("1209507", SequenceFactory.getNextStringValue("SUM"));
    assertEquals("A00015", SequenceFactory.getNextStringValue("WEIGHTED"));
    assertEquals("010", SequenceFactory.getNextStringValue("ENCODED"));
  }

  @Test
  void peeksDoNotCount() {
    SequenceFactory.reset("TRANS");
    // Each peek reports the next value without consuming it, so the getNextStringValue that
    // follows still returns 1 and only then moves the next partial to 2.
    assertEquals(1L, SequenceFactory.peekNext("TRANS"));
    assertEquals("000001", SequenceFactory.peekNextStringValue("TRANS"));
    assertEquals(1, SequenceFactory.peekNextLongValue("TRANS"));
    assertEquals(1, SequenceFactory.peekNextPartial("TRANS"));
    assertEquals("000001", SequenceFactory.getNextStringValue("TRANS"));
    assertEquals(2, SequenceFactory.peekNextPartial("TRANS"));
  }

  @Test
  void minimumMaximumAndPattern() {
    // Needs no reset, since limits and patterns come from configuration rather than the stored
    // position.
    assertEquals(0L, SequenceFactory.getMinimum("TRANS"));
    assertEquals(999999L, SequenceFactory.getMaximum("TRANS"));
    assertEquals("######", SequenceFactory.getSequencePattern("TRANS", "#"));
    assertEquals("A#####", SequenceFactory.getSequencePattern("MOD10", "#"));
  }

  @Test
  void resetSetLastAndSetNextPartial() {
    // setLast takes a formatted value and parses it back, so "000041" makes the next value
    // "000042".
    SequenceFactory.setLast("TRANS", "000041");
    assertEquals("000042", SequenceFactory.getNextStringValue("TRANS"));
    SequenceFactory.setNextPartial("TRANS", 100);
    assertEquals("000100", SequenceFactory.getNextStringValue("TRANS"));
    SequenceFactory.reset("TRANS");
    assertEquals("000001", SequenceFactory.getNextStringValue("TRANS"));

    // The check digit is left out when the number is read back.
    SequenceFactory.setLast("MOD10", "A00107");
    // "A00107" reads back as 0010 without its check digit, so the next number is 0011, followed by
    // its check digit 6.
    assertEquals("A00116", SequenceFactory.getNextStringValue("MOD10"));
    SequenceFactory.setNextPartial("MOD10", 20);
    assertEquals("A00207", SequenceFactory.getNextStringValue("MOD10"));
    // An encoded number is decoded from base 36.
    SequenceFactory.setLast("ENCODED", "00Z");
    // "00Z" is 35 in base 36, and the next value, 36, is encoded as "10" and padded to "010".
    assertEquals("010", SequenceFactory.getNextStringValue("ENCODED"));
  }

  @Test
  void isNewAndIsNumeric() throws IOException {
    Files.createDirectories(Path.of("target/test-sequences"));
    // The stored file is written before KEPT is first used, so the factory loads 5 from it instead
    // of starting fresh.
    Files.writeString(Path.of("target/test-sequences/kept.properties"), "KEPT=5\n");

    assertEquals(1, SequenceFactory.getNextLongValue("FRESH"));
    // FRESH had no stored value, so it starts at 1 and still counts as new.
    assertTrue(SequenceFactory.isNew("FRESH"));
    assertEquals(6, SequenceFactory.getNextLongValue("KEPT"));
    assertFalse(SequenceFactory.isNew("KEPT"));

    assertTrue(SequenceFactory.isNumeric("TRANS"));
    assertFalse(SequenceFactory.isNumeric("MOD10"));
  }

  @Test
  void validateFailsForAPartLongerThanItsPadLength() {
    SequenceFactory.validate("TRANS");
    // TRANS passes validation silently, while TOO_LONG fails with ConfigException.
    assertThrows(ConfigException.class, () -> SequenceFactory.validate("TOO_LONG"));
  }

  @Test
  void unknownTypesAndBuildersAreRefused() {
    assertThrows(IllegalArgumentException.class, () -> SequenceFactory.getNextStringValue("NO_SUCH_TYPE"));
    // UNKNOWN_ALGO is configured, but its builder name is not recognised, so the failure is a
    // ConfigException naming that builder. An unconfigured type gives IllegalArgumentException
    // instead.
    ConfigException ex = assertThrows(ConfigException.class, () -> SequenceFactory.getNextStringValue("UNKNOWN_ALGO"));
    assertTrue(ex.getMessage().contains("ALPHA_NUMERIC_BOGUS"));
  }

  @Test
  void dbBasedStrategyKeepsValuesInTheDatabase() {
    System.setProperty("dtv.util.sequence.useDbBasedSequenceStrategy", "true");
    try {
      assertEquals(1, SequenceFactory.getNextLongValue("DB_TRANS"));
      assertEquals(2, SequenceFactory.getNextLongValue("DB_TRANS"));
    } finally {
      // Cleared in finally so the other tests keep the default file-based storage even if an
      // assertion fails.
      System.clearProperty("dtv.util.sequence.useDbBasedSequenceStrategy");
    }
    assertTrue(SequenceFactory.isNew("DB_TRANS"));
    // The values live in the database file, and no properties file is written for this sequence.
    assertTrue(Files.exists(Path.of("target/test-sequences/sequences.mv.db")));
    assertFalse(Files.exists(Path.of("target/test-sequences/db.properties")));
  }

  @Test
  void storeLevelSequenceCountsPerRetailLocation() {
    System.setProperty("dtv.location.retailLocationId", "101");
    assertEquals(1, SequenceFactory.getNextLongValue("STORE_TRANS"));
    System.setProperty("dtv.location.retailLocationId", "102");
    assertEquals(1, SequenceFactory.getNextLongValue("STORE_TRANS"));
    System.setProperty("dtv.location.retailLocationId", "101");
    // Counts are kept apart per retail location, so 102 starts at 1 and returning to 101 continues
    // at 2.
    assertEquals(2, SequenceFactory.getNextLongValue("STORE_TRANS"));
  }

  @Test
  void sequenceWithoutFileNameIsKeptInTheDatabase() {
    assertEquals(1, SequenceFactory.getNextLongValue("NO_FILE"));
    assertEquals(2, SequenceFactory.getNextLongValue("NO_FILE"));
  }
}
