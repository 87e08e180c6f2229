package dtv.util.sequence;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is a configuration class that is used for controlling the composition of the sequences.
 */
public class SequencePartConfig extends AbstractParentConfig {

  /**
   * The tag holding the type of sequence part.
   */
  private static final String TYPE_TAG = "Type";
  /**
   * The tag indicating whether the sequence should be included in the sequence part.
   */
  private static final String INCLUDE_SEQUENCE_TAG = "IncludeSequence";
  /**
   * The tag indicating the maximum allowed length of the sequence part.
   */
  private static final String TRUNCATE_LENGTH_TAG = "TruncateLength";
  /**
   * The tag indicating the length to which the sequence part is padded.
   */
  private static final String PAD_LENGTH_TAG = "PadLength";
  /**
   * The tag indicating the character with which to pad the sequence part if the length is not met.
   */
  private static final String PAD_CHARACTER_TAG = "PadCharacter";
  /**
   * The tag indicating the initial value for the sequence part.
   */
  private static final String INITIAL_VALUE_TAG = "InitialValue";
  /**
   * The tag indicating the maximum value allowed for the sequence part.
   */
  private static final String MAXIMUM_VALUE_TAG = "MaximumValue";
  /**
   * The tag indicating the deviation when the sequence part is incremented.
   */
  private static final String VALUE_INCREMENT_TAG = "ValueIncrement";
  /**
   * The tag indicating the index into the list of passed parameters.
   */
  private static final String PASS_VALUE_INDEX_TAG = "PassValueIndex";
  /**
   * The tag indicating the name of the system property to pass for look up.
   */
  private static final String SYSTEM_PROPERTY_TAG = "SystemProperty";
  /**
   * The tag indicating the text to be appended to the sequence part.
   */
  private static final String TEXT_TAG = "Text";
  /**
   * The tag indicating the SequencePartType.
   */
  private static final String SEQUENCE_PART_TYPE = "partType";
  /**
   * The tag indicating the parameter value associated with the sequence part type.
   */
  private static final String PARAMETER_VALUE = "Param";

  private static final Logger _logger = LogManager.getLogger(SequencePartConfig.class);

  private static final long serialVersionUID = 9005201224821860638L;

  /**
   * Padding, increment, initial and maximum values are primitives and read as 0 when their tag is
   * absent. Truncate length and pass-value index stay null, so "not configured" remains
   * distinguishable.
   */
  private boolean _sequenceIncluded;
  private Integer _truncateLength;
  private Integer _passValueIndex;
  private int _padLength;
  private int _valueIncrement;
  private long _initialValue;
  private long _maximumValue;
  private String _padCharacter;
  private String _systemProperty;
  private String _text;
  private String _type;
  private String _sequencePartType;
  private String _parameterValue;

  /**
   * Constructs a new instance.
   */
  public SequencePartConfig() {
    super();
    _sequenceIncluded = false;
    _truncateLength = null;
    _passValueIndex = null;
    _padCharacter = null;
    _systemProperty = null;
    _text = null;
    _type = null;
    _sequencePartType = null;
    _parameterValue = null;
  }

  /**
   * @return Returns the _initialValue.
   */
  public long getInitialValue() {
    return _initialValue;
  }

  /**
   * @return Returns the _maximumValue.
   */
  public long getMaximumValue() {
    return _maximumValue;
  }

  /**
   * @return Returns the padCharacter.
   */
  public String getPadCharacter() {
    return _padCharacter;
  }

  /**
   * @return Returns the _padLength.
   */
  public int getPadLength() {
    return _padLength;
  }

  /**
   * @return The parameter value associated with the sequence part.
   */
  public String getParameterValue() {
    return _parameterValue;
  }

  /**
   * @return Returns the passValueIndex.
   */
  public Integer getPassValueIndex() {
    return _passValueIndex;
  }

  /**
   * @return Returns the SequencePartType.
   */
  public String getSequencePartType() {
    return _sequencePartType;
  }

  /**
   * @return Returns the systemProperty.
   */
  public String getSystemProperty() {
    return _systemProperty;
  }

  /**
   * @return Returns the text.
   */
  public String getText() {
    return _text;
  }

  /**
   * @return Returns the truncateLength.
   */
  public Integer getTruncateLength() {
    return _truncateLength;
  }

  /**
   * @return Returns the _type.
   */
  public String getType() {
    return _type;
  }

  /**
   * @return Returns the valueIncrement.
   */
  public int getValueIncrement() {
    return _valueIncrement;
  }

  /**
   * @return Returns the includeSequence.
   */
  public boolean isSequenceIncluded() {
    return _sequenceIncluded;
  }

  /**
   * Sets configuration values from the provided key/value pair
   *
   * @param argKey the tag for the configuration value
   * @param argValue the string containing the configuration value
   */
  public void setConfigObject(String argKey, IConfigObject argValue) {
    // Keys are matched case-insensitively, and unknown keys are ignored. String-valued tags call
    // toString on the value, so it must not be null.
    if (TYPE_TAG.equalsIgnoreCase(argKey)) {
      _type = argValue.toString();
    } else if (INCLUDE_SEQUENCE_TAG.equalsIgnoreCase(argKey)) {
      _sequenceIncluded = ConfigUtils.toBoolean(argValue);
    } else if (TRUNCATE_LENGTH_TAG.equalsIgnoreCase(argKey)) {
      _truncateLength = ConfigUtils.toInt(argValue);
    } else if (PAD_LENGTH_TAG.equalsIgnoreCase(argKey)) {
      _padLength = ConfigUtils.toInt(argValue);
    } else if (PAD_CHARACTER_TAG.equalsIgnoreCase(argKey)) {
      _padCharacter = argValue.toString();
    } else if (INITIAL_VALUE_TAG.equalsIgnoreCase(argKey)) {
      _initialValue = ConfigUtils.toLong(argValue);
    } else if (MAXIMUM_VALUE_TAG.equalsIgnoreCase(argKey)) {
      _maximumValue = ConfigUtils.toLong(argValue);
    } else if (VALUE_INCREMENT_TAG.equalsIgnoreCase(argKey)) {
      _valueIncrement = ConfigUtils.toInt(argValue);
    } else if (PASS_VALUE_INDEX_TAG.equalsIgnoreCase(argKey)) {
      _passValueIndex = ConfigUtils.toInt(argValue);
      // This tag also supplies the shared parameter value through a recursive call into the Param
      // branch below, as the system property and text tags do.
      setConfigObject(PARAMETER_VALUE, argValue);
    } else if (SYSTEM_PROPERTY_TAG.equalsIgnoreCase(argKey)) {
      _systemProperty = argValue.toString();
      setConfigObject(PARAMETER_VALUE, argValue);
    } else if (SEQUENCE_PART_TYPE.equalsIgnoreCase(argKey)) {
      _sequencePartType = argValue.toString();
    } else if (PARAMETER_VALUE.equalsIgnoreCase(argKey)) {
      // Only the first source of the parameter value is kept, whether that is an explicit Param
      // tag or one of the pass-value index, system property or text tags. Every later source is
      // logged as a conflict and ignored, although the later tag's own attribute is still set.
      if (_parameterValue == null) {
        _parameterValue = argValue.toString();
      } else {

        /*
         * If this is hit, we have multiple tags parsed during construction that try to construct the parameter value.
         */
        _logger.warn("Tags used in the sequence part configuration does conflict with each other. This could lead to ambigious behavior in sequence generation. Please check your configurations.");
      }
    } else if (TEXT_TAG.equalsIgnoreCase(argKey)) {
      _text = argValue.toString();
      setConfigObject(PARAMETER_VALUE, argValue);
    }
    // Configured values leave the object clean. After a recursive call, setClean simply runs
    // twice.
    setClean();
  }

}
