/*
 * Produces a numeric sequence part whose counter lives in an ISequenceStrategy, keyed by the
 * sequence id, file name and retail-location flag. generateSequence picks a value by peek type:
 * the provider's next value, the initial value, the maximum value, a run of the pattern character,
 * or 0. It then hands that value to the base class padOut for encoding, padding and truncation.
 * extractSequence reads a padded value back out of a CharBuffer as a long. The provider must be
 * set before NEXT generation, getNextPartialSequence, resetSequencePart or setSequencePartValue,
 * because each of these calls it directly.
 */
package dtv.util.sequence.generators;

import dtv.util.NumberEncoding;
import dtv.util.StringUtils;
import dtv.util.sequence.PeekType;
import dtv.util.sequence.providers.ISequenceStrategy;

import java.io.IOException;
import java.nio.CharBuffer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of <code>ISequencePartGenerator</code> using the next peek type.  
 */
public class NextSequencePartGenerator
        extends AbstractSequencePartGenerator
        implements INextSequencePartGenerator {

    private static final Logger _logger = LogManager.getLogger(NextSequencePartGenerator.class);
    /**
     * Maximum and initial values are passed to the provider on every next-value request, and are
     * returned as-is for MAX and MIN peeks.
     */
    private long _maximumValue;
    private long _initialValue;
    /**
     * The increment is only passed on to the provider; this class never adds it to anything
     * itself.
     */
    private int _valueIncrement;
    private boolean _retailLocationLevel;
    /**
     * Left null until setSequenceProvider is called; any provider call before then throws
     * NullPointerException.
     */
    private ISequenceStrategy _sequenceProvider;

    // ////////////////////////////////////////////////////////////////////
    // METHOD: extractSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long extractSequence(final CharBuffer argSequenceValue, final boolean argEncoded) {
        // Reads the last padLength characters of a window ending at capacity minus the current
        // position. For example, capacity 12, position 2 and pad length 4 give end 10 and start 6,
        // so characters 6 to 9 are read.
        int end = argSequenceValue.capacity() - argSequenceValue.position();
        int start = end - getPadLength();

        // When padLength exceeds end, start is clamped to 0 and a shorter value is read from the
        // buffer's start. A pad length of 0 yields an empty string, which Long.parseLong rejects
        // with NumberFormatException.
        start = start >= 0 ? start : 0;
        
        // Rewind the buffer before taking the sub-sequence
        argSequenceValue.position(0);

        // CharBuffer.subSequence indexes relative to the current position, which is why the
        // position is reset to 0 first. The buffer is left at position 0 rather than advanced past
        // the part.
        String s = argSequenceValue.subSequence(start, end).toString();

        if (argEncoded) {
            // Decodes the form produced by NumberEncoding.encodeLong in the base padOut, so
            // encoded and plain parts round-trip through the same pad length.
            return NumberEncoding.decodeLong(s);
        }
        return Long.parseLong(s);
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
        long seq;
        // A null peek type makes this enum switch throw NullPointerException.
        switch (argPeekType) {
            case NEXT:
                // Identical to getNextPartialSequence; argIncrementSequence decides whether the
                // provider advances the stored value or only reports it.
                seq = _sequenceProvider.getNextSequence(getSequenceId(), getFileName(), isRetailLocationLevel(),
                        argIncrementSequence, getValueIncrement(), getMaximumValue(), getInitialValue());
                break;
            case MIN:
                seq = getInitialValue();
                break;
            case MAX:
                seq = getMaximumValue();
                break;
            case PATTERN:
                // The pattern run goes through the string padOut. When argEncoded is true it is
                // number-encoded only if the run parses as a long (such as "0000"); otherwise it
                // is padded as text.
                return padOut(StringUtils.fill(argPatternChar, getPadLength()), argValidateConfig, argEncoded);
            default:
                // Any peek type not listed formats as the number 0.
                seq = 0;
        }
        // With argEncoded the long is encoded to the pad length, otherwise its decimal form is
        // left-padded; the configured truncation is applied in both cases.
        return padOut(seq, argValidateConfig, argEncoded);
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getInitialValue()
    // ////////////////////////////////////////////////////////////////////
    public long getInitialValue() {
        return _initialValue;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getMaximumValue()
    // ////////////////////////////////////////////////////////////////////
    public long getMaximumValue() {
        return _maximumValue;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getNextPartialSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long getNextPartialSequence(final boolean argIncrementSequence) {
        return _sequenceProvider.getNextSequence(getSequenceId(), getFileName(), isRetailLocationLevel(),
                argIncrementSequence, getValueIncrement(), getMaximumValue(), getInitialValue());
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getValueIncrement()
    // ////////////////////////////////////////////////////////////////////
    public int getValueIncrement() {
        return _valueIncrement;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: isRetailLocationLevel()
    // ////////////////////////////////////////////////////////////////////
    public boolean isRetailLocationLevel() {
        return _retailLocationLevel;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: resetSequencePart()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public void resetSequencePart() {
        try {
            // An IOException from the provider is logged and swallowed, so the caller is not told
            // that the reset failed.
            _sequenceProvider.setSequenceValue(getSequenceId(), getFileName(), 
                    isRetailLocationLevel(), getInitialValue());

        } catch (IOException ex) {
            _logger.error("CAUGHT EXCEPTION when trying to update the value of the sequence : " + getSequenceId(), ex);
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: setInitialValue()
    // ////////////////////////////////////////////////////////////////////
    @Override
    public void setInitialValue(final long argInitialValue) {
        _initialValue = argInitialValue;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: setMaximumValue()
    // ////////////////////////////////////////////////////////////////////
    @Override
    public void setMaximumValue(final long argMaximumValue) {
        _maximumValue = argMaximumValue;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: setRetailLocationLevel()
    // ////////////////////////////////////////////////////////////////////
    @Override
    public void setRetailLocationLevel(final boolean argRetailLocationLevel) {
        _retailLocationLevel = argRetailLocationLevel;
    }
    
    // ////////////////////////////////////////////////////////////////////
    // METHOD: setSequencePartValue()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public void setSequencePartValue(final long argValue) {
        try {
            // As in resetSequencePart, a failed write is only logged and the stored value may stay
            // unchanged without the caller knowing.
            _sequenceProvider.setSequenceValue(getSequenceId(), getFileName(), isRetailLocationLevel(), argValue);

        } catch (IOException ex) {
            _logger.error("CAUGHT EXCEPTION when trying to update the value of the sequence : " 
                    + getSequenceId(), ex);
        }
    }
    
    // ////////////////////////////////////////////////////////////////////
    // METHOD: setSequenceProvider()
    // ////////////////////////////////////////////////////////////////////
    @Override
    public void setSequenceProvider(final ISequenceStrategy argSequenceProvider) {
        _sequenceProvider = argSequenceProvider;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: setValueIncrement()
    // ////////////////////////////////////////////////////////////////////
    @Override
    public void setValueIncrement(final int argValueIncrement) {
        _valueIncrement = argValueIncrement;
    }
}
