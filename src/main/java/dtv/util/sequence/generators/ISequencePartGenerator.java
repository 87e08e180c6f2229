package dtv.util.sequence.generators;

import dtv.util.sequence.PeekType;

import java.nio.CharBuffer;

/**
 * Service for sequence part generation.
 */
public interface ISequencePartGenerator {

    /**
     * Extract the sequence from the given buffer. 
     *
     * @param argSequenceValue The sequence buffer
     * @param argEncoded Does the sequence need decoding back to a number before it is returned.
     * @return The extracted sequence value.
     */
    long extractSequence(CharBuffer argSequenceValue, boolean argEncoded);
    
    /**
     * Generates sequence according to the set peek type.
     *
     * @param peekType          The type of sequence to generate.
     * @param incrementSequence Indicates if the sequence should be incremented. only needed
     *                              for NEXT peek type.
     * @param encoded           Indicates if the resulting sequence should be encoded.
     * @param validateConfig    Indicates if the result should be validated against the sequence configurations.
     * @param patternChar       Padding character of the pattern peek type. Only used when the peek type
     *                              is set to {@link PeekType#PATTERN}.
     * @param parameters        An array containing any parameters that need to be passed during sequence generation.
     *                              Not all sequence providers require parameters. Check the particular implementation
     *                              of the sequence generator to ensure that the required parameters are present.
     *
     * @return The generated sequence.
     *
     * @api
     */
    String generateSequence(PeekType peekType, boolean incrementSequence, boolean encoded, boolean validateConfig, String patternChar, Object... parameters);

    /**
     * Gets the sequence id.
     *
     * @return sequence id.
     */
    String getSequenceId();

    /**
     * Sets the file name containing the sequence.
     *
     * @param fileName
     */
    void setFileName(String fileName);

    /**
     * Sets the pad character that pads the sequence out.
     *
     * @param padCharacter
     */
    void setPadCharacter(String padCharacter);

    /**
     * Sets the pad length to pad the sequence to if needed.
     *
     * @param padLength
     */
    void setPadLength(int padLength);

    /**
     * Sets the sequence parameter value.
     *
     * @param parameterValue
     */
    void setParameterValue(String parameterValue);

    /**
     * Sets the sequence id.
     *
     * @param argSequenceId
     */
    void setSequenceId(String argSequenceId);

    /**
     * Sets the length to truncate result to. If positive, then the first N chars
     * will remain. If negative, then the last N chars will remain. If 0, no truncation occurs.
     *
     * @param truncateLength
     */
    public void setTruncateLength(Integer truncateLength);

}
