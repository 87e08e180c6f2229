package dtv.util.sequence.generators;

import dtv.util.sequence.PeekType;

import java.nio.CharBuffer;

/**
 * Generates a sequence part from the passed-in parameter at the configured index.
 */
public class PassValueIndexSeqPartGenerator
        extends AbstractSequencePartGenerator {

    // ////////////////////////////////////////////////////////////////////
    // METHOD: extractSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long extractSequence(final CharBuffer argSequenceValue, final boolean argEncoded) {
        // The value is not read. The position moves past this part's pad length and -1 means no
        // value.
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
            final Object ... argParameters) {
        if (getParameterValue() != null) {
            // The parameter value is a zero-based index into argParameters and must parse as an
            // int. For example, index 2 needs at least three parameters.
            int index = Integer.parseInt(getParameterValue());
            if (argParameters != null && argParameters.length >= (index + 1)) {
                Object value = argParameters[index];
                return padOut(value.toString(), argValidateConfig, argEncoded);
            }
        }
        
        // With no value, the part is padded out like any other, so its width stays the same.
        return padOut("", argValidateConfig, argEncoded);
    }
}
