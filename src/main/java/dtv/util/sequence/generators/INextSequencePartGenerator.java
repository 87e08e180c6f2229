package dtv.util.sequence.generators;

import dtv.util.sequence.providers.ISequenceStrategy;

/**
 * Extended sequence part generator interface for dealing with sequence generators that
 * access source systems.
 */
public interface INextSequencePartGenerator
        extends ISequencePartGenerator {

    /**
     * Gets the next partial sequence value from the sequence provider, incrementing it if requested.
     */
    long getNextPartialSequence(boolean argIncrementSequence);
    
    /**
     * Resets the sequence part value back to the initial value.
     */
    void resetSequencePart();
    
    /**
     * Sets the initial value.
     *
     * @param argInitialValue
     */
    void setInitialValue(long argInitialValue);

    /**
     * Sets the maximum value the generator could generate. 
     *
     * @param argMaximumValue maximum allowed value.
     */
    void setMaximumValue(long argMaximumValue);

    /**
     * Sets whether the sequence part is for a specific retail location.
     *
     * @param argRetailLocationLevel value of retail location level flag.
     */
    void setRetailLocationLevel(boolean argRetailLocationLevel);
    
    /**
     * Sets the sequence part value.
     *
     * @param argValue
     */
    void setSequencePartValue(long argValue);

    /**
     * Sets the sequence provider to get the sequence using the id and file name passed in.
     *
     * @param argSequenceProvider
     */
    void setSequenceProvider(ISequenceStrategy argSequenceProvider);

    /**
     * Sets the value increment used to increase the sequence part value by.
     *
     * @param argValueIncrement increment value.
     */
    void setValueIncrement(int argValueIncrement);
    
}
