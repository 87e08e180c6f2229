package dtv.util.sequence.generators;

/**
 * Looks up a configured sequence part generator by its key.
 */
public interface ISequencePartGenLocator {

    /**
     * Returns a generator as configured for the given key.
     *
     * @param argGenKey
     */
    ISequencePartGenerator createSequencePartGenerator(String argGenKey);

}
