/*
 * Emits the configured parameter value as a fixed text part, formatted by the base padOut with the
 * configured pad character, pad length and truncation. Only the encode and validate flags of
 * generateSequence are used. extractSequence skips the part's pad length and returns -1, since no
 * number is recovered.
 */
package dtv.util.sequence.generators;

import dtv.util.sequence.PeekType;

import java.nio.CharBuffer;

/**
 * Generates a sequence part from the configured parameter value.
 */
public class TextSequencePartGenerator
        extends AbstractSequencePartGenerator {

    // ////////////////////////////////////////////////////////////////////
    // METHOD: extractSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long extractSequence(final CharBuffer argSequenceValue, final boolean argEncoded) {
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
        // If argEncoded is true and the parameter value parses as a long, padOut number-encodes
        // it; otherwise the text is left-padded.
        return padOut(getParameterValue(), argValidateConfig, argEncoded);
    }
}
