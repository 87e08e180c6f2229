package dtv.util.sequence.generators;

import dtv.util.NumberEncoding;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;

/**
 * Base class for sequence generators.   This mostly adds implementations for a set of shared properties and
 * a couple of utility methods, with the rest of the logic deferred to sub-classes.
 */
public abstract class AbstractSequencePartGenerator
        implements ISequencePartGenerator {

    /**
     * With the default of 0, padding adds nothing and the size check in validateStructure is
     * skipped.
     */
    private int _padLength;
    /**
     * A null value means no truncation. A value of 0 also truncates nothing, but it is the only
     * setting under which validateStructure checks the size.
     */
    private Integer _truncateLength;

    // TODO - do we really want either of these here?   Maybe they could live in the next part generatort where the sequence
    // is actually managed.
    private String _padCharacter;
    private String _parameterValue;

    // TODO - same with these?
    private String _sequenceId;
    private String _fileName;

    public String getFileName() {
        return _fileName;
    }

    public String getPadCharacter() {
        return _padCharacter;
    }

    public int getPadLength() {
        return _padLength;
    }

    public String getParameterValue() {
        return _parameterValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSequenceId() {
        return _sequenceId;
    }

    /**
     * Returns the length to truncate result to. If positive, then the first N chars
     * will remain. If negative, then the last N chars will remain. If 0, no truncation occurs.
     *
     * @return Integer length, or <code>null</code> if no truncation is configured
     */
    public Integer getTruncateLength() {
        return _truncateLength;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFileName(final String argFileName) {
        _fileName = argFileName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPadCharacter(final String argPadCharacter) {
        _padCharacter = argPadCharacter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPadLength(final int argPadLength) {
        _padLength = argPadLength;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameterValue(final String argParameterValue) {
        _parameterValue = argParameterValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSequenceId(final String argSequenceId) {
        _sequenceId = argSequenceId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTruncateLength(final Integer argTruncateLength) {
        _truncateLength = argTruncateLength;
    }


    /**
     * Pads out the number to the left with the pad character (zeroes by default).  If encoded is true
     * the target is encoded to the pad length instead.
     */
    protected String padOut(final long argTarget, final boolean argValidateConfig, final boolean argEncoded) {
        String s;
        // Encoded output is sized by the encoder from the pad length, and the check runs on the
        // encoded text.
        if (argEncoded) {
            s = NumberEncoding.encodeLong(argTarget, getPadLength());

            if (argValidateConfig) {
                validateStructure(s);
            }

        } else {
            // The string overload does the padding, the check and the truncation for plain
            // numbers.
            s = padOut(Long.toString(argTarget), argValidateConfig, argEncoded);
        }
        if (getTruncateLength() != null) {
            return truncate(s, getTruncateLength());
        }
        return s;
    }

    /**
     * Pads out the value to the left with the pad character (zeroes by default).
     *
     * @param argTarget target value as a string.
     */
    protected String padOut(final String argTarget, final boolean argValidateConfig, final boolean argEncoded) {
        if (argEncoded) {
            // try and encode the value as a number.
            try {
                // Numeric text goes back through the long overload. That overload never calls this
                // one when encoding, so the recursion stops after one step.
                long value = Long.parseLong(argTarget);
                return padOut(value, argValidateConfig, argEncoded);
            } catch (NumberFormatException e) {
                // Not numeric; pad the text as it is.
            }
        }

        String target = StringUtils.nonNull(argTarget);
        String padString = getPadCharacter();
        char padChar;
        // Only the first character of the pad string is used, so "*#" pads with '*'. A null or
        // empty pad string falls back to '0'.
        if (padString != null && padString.length() != 0) {

            padChar = padString.charAt(0);
        } else {
            padChar = '0';
        }

        // The check runs on the unpadded value, before leftPad.
        if (argValidateConfig) {
            // The target peeked at may no longer fit within the format specified. Validate if possible.
            validateStructure(target);
        }

        String s = StringUtils.leftPad(target, getPadLength(), padChar);

        if (getTruncateLength() != null) {
            s = truncate(s, getTruncateLength());
        }
        return s;
    }

    /**
     * A positive length keeps the first N characters, for example "000123" with 3 gives "000". A
     * negative length slices from the end, and 0 returns the text unchanged.
     */
    protected String truncate(String s, final int truncateLength) {
        if (truncateLength > 0) {
            return StringUtils.slice(s, 0, truncateLength);
        } else if (truncateLength < 0) {
            return StringUtils.slice(s, truncateLength, -1);
        }
        return s;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: validateStructure()
    // ////////////////////////////////////////////////////////////////////
    /**
     * Validates the generated sequence part against the configured pad length.
     *
     * @param argSeq the generated sequence part
     */
    protected void validateStructure(final String argSeq) throws ConfigException {
        // This only fails when truncation is exactly 0 and the pad length is positive. For
        // example, pad 4 and "12345" throws. padOut declares nothing, so this exception reaches
        // callers unchecked.
        if (getTruncateLength() != null && getTruncateLength() == 0 && getPadLength() > 0
                && argSeq.length() > getPadLength()) {
            throw new ConfigException(
                    "Resulting generated sequence part is longer than configured pad length @@ ");
        }
    }
}
