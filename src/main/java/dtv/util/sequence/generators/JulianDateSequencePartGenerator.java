package dtv.util.sequence.generators;

import dtv.util.DateUtils;
import dtv.util.sequence.PeekType;

import java.nio.CharBuffer;

/**
 * Generate the current julian date up to three digits.  In julian dating, the first day of January is one, the last day of January is 31, the first day of February is 32, and so on.
 */
public class JulianDateSequencePartGenerator
        extends AbstractSequencePartGenerator {

    // ////////////////////////////////////////////////////////////////////
    // METHOD: extractSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long extractSequence(final CharBuffer argSequenceValue, final boolean argEncoded) {
        // The value is not read. The position moves past this part's pad length so that later
        // parts line up, and -1 means no value. The position must not pass the buffer's limit.
        int currentPosition = argSequenceValue.position();
        argSequenceValue.position(currentPosition + getPadLength());
        return -1L;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: generateSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public String generateSequence(final PeekType argPeekType, final boolean argIncrementSequence,
            final boolean argEncoded, final boolean argValidateConfig, final String argPatternChar,
            final Object... argParameters) {
        // Generate sequence based on the current day of the year and the length of the sequence.
        int julianDayOfTheYear = DateUtils.getDayOfYear(DateUtils.getNewDate());

        // The day of the year runs from 1 to 366. For example, February 14 is day 45, which
        // becomes "045" with a pad length of 3.
        return padOut(julianDayOfTheYear, argValidateConfig, argEncoded);
    }
}
