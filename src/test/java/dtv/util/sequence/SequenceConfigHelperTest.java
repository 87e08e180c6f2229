/*
 * Checks that SequenceConfigHelper reads the sequence configuration on the test classpath: the
 * paths, a sequence with its parts, a sequence that takes unset values from a referenced one, the
 * list of sequence types, and an empty root when the file is missing. The expected values are
 * those of that test configuration file.
 */
package dtv.util.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import dtv.util.config.ConfigHelper;

import org.junit.jupiter.api.Test;

class SequenceConfigHelperTest {

  private final SequenceConfigHelper _helper = SequenceConfigHelper.getInstance();

  @Test
  void readsPathsSequencesAndParts() {
    assertEquals("target/test-sequences", _helper.getSequencePath("active"));
    assertNull(_helper.getSequencePath(SequenceConfigHelper.ID_TRAINING_PATH));

    SequenceConfig receipt = _helper.getSequence("RECEIPT");
    assertEquals("seq.properties", receipt.getFileName());
    assertEquals("R", receipt.getPrefix());
    assertFalse(receipt.isNumeric());
    List<SequencePartConfig> parts = receipt.getSequenceParts();
    assertEquals(7, parts.size());
    assertEquals("-", parts.get(0).getText());
    assertEquals("JulianDate", parts.get(1).getType());
    assertTrue(parts.get(2).isSequenceIncluded());
    assertEquals(10, parts.get(2).getInitialValue());
    assertEquals(5, parts.get(2).getValueIncrement());
    assertEquals(Integer.valueOf(1), parts.get(3).getPassValueIndex());
    assertEquals("WorkstationId", parts.get(4).getParameterValue());
    assertEquals(Integer.valueOf(-2), parts.get(5).getTruncateLength());
  }

  @Test
  void referenceInheritsUnsetValues() {
    SequenceConfig trans = _helper.getSequence("TRANS");
    assertEquals("seq.properties", trans.getFileName());
    assertTrue(trans.isNumeric());
    assertFalse(trans.isAbstractSequence());
    // TRANS is expected to carry a maximum of 999999 on its first part and no reference of its own
    // once read.
    assertEquals(999999, trans.getSequenceParts().get(0).getMaximumValue());
    assertNull(trans.getReference());
  }

  @Test
  void sequenceTypesLeaveOutAbstractOnes() {
    List<String> types = Arrays.asList(SequenceFactory.getSequenceTypes());
    assertTrue(types.containsAll(List.of("TRANS", "RECEIPT")));
    // NUMBER_BASE is expected to be an abstract sequence, which getSequenceTypes leaves out.
    assertFalse(types.contains("NUMBER_BASE"));
  }

  @Test
  void missingFileGivesAnEmptyRoot() {
    // An anonymous subclass is needed: initializeImpl reads the root type from the type argument
    // of the generic superclass, and a class with no such argument fails that cast.
    ConfigHelper<SequenceSetConfig> helper = new ConfigHelper<SequenceSetConfig>() {
      @Override
      protected String getConfigFileName() {
        return "NoSuchConfig";
      }
    };
    helper.initialize();
    // With no file, the root comes from the no-argument constructor of SequenceSetConfig, so its
    // sequence list is expected to be empty.
    assertTrue(helper.getRootConfig().getAllSequenceConfigs().isEmpty());
  }
}
