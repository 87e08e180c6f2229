package dtv.util.sequence.builders;

/**
 * Interface implemented by anything capable of locating a sequence builders.
 *
 */
public interface ISequenceBuilderLocator {

  /**
   * Maps a builder name, such as "NUMERIC" or "ALPHA_NUMERIC_TWO_DIGIT_SUM", to a new builder
   * instance.
   */
  ISequenceBuilder createSequenceBuilder(String argBuilder);
}
