package dtv.util.sequence;

import dtv.util.StringUtils;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ICascadableConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Definition of one sequence, filled from configuration tags by setConfigObject. Attributes left
 * unset can be inherited from another SequenceConfig through cascadeValues. Abstract definitions
 * are left out of SequenceFactory's list of sequence types.
 */
public class SequenceConfig extends AbstractParentConfig implements
    ICascadableConfig {

  private static final long serialVersionUID = 6894222410771885221L;

  /**
   * The tag that is used for the sequence name.
   */
  private static final String SEQUENCE_NAME_TAG = "Name";
  /**
   * The tag that is used for the reference name.
   */
  private static final String REFERENCE_TAG = "Ref";
  /**
   * The tag that is used for the sequence file name.
   */
  private static final String FILE_NAME_TAG = "FileName";
  /**
   * The tag that is used for indicating whether the sequence is to be encoded.
   */
  private static final String ENCODE_TAG = "Encode";
  /**
   * The tag that is used for the check digit algorithm that is to be used.
   */
  private static final String CHECK_DIGIT_ALGORITHM_TAG = "CheckDigitAlgo";
  /**
   * The tag that is used for indicating whether the sequence is a numeric sequence.
   */
  private static final String NUMERIC_TAG = "Numeric";
  /**
   * The tag that is used for the prefix value.
   */
  private static final String PREFIX_TAG = "Prefix";
  /**
   * The tag that is used for associating the sequence with a sequence type.
   */
  private static final String SEQUENCE_TYPE = "SequenceType";
  /**
   * The tag that is used for indicating whether the sequence is kept at retail location level.
   */
  private static final String RETAIL_LOCATION_LEVEL = "RetailLocationLevel";
  /**
   * The tag that is used for indicating the sequence is abstract.
   */
  private static final String ABSTRACT_SEQUENCE = "Abstract";

  private static final Logger _logger = LogManager.getLogger(SequenceConfig.class);

  private String _sequenceName;
  private String _reference;
  private String _fileName;
  private String _checkDigitAlgorithm;
  private Boolean _encoded;
  private Boolean _numeric;
  private String _prefix;
  private String _sequenceType;
  private Boolean _retailLocationLevel;
  private Boolean _abstractSequence;
  private List<SequencePartConfig> _sequencePartConfigs;

  /**
   * Constructs a new instance.
   */
  public SequenceConfig() {
    // The encoded, numeric and retail location level flags stay null until configured, so
    // cascadeValues can tell "not set" from "set to false". Only the abstract flag starts as FALSE.
    super();
    _sequenceName = null;
    _reference = null;
    _fileName = null;
    _checkDigitAlgorithm = null;
    _encoded = null;
    _numeric = null;
    _prefix = null;
    _sequenceType = null;
    _retailLocationLevel = null;
    _abstractSequence = Boolean.FALSE;
    _sequencePartConfigs = new ArrayList<SequencePartConfig>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cascadeValues(IConfigObject argSource) {
    // A source of any other type is logged and ignored, leaving this config unchanged.
    if (!(argSource instanceof SequenceConfig)) {
      _logger.error("Attempted to cascade from invalid configuration object::" + getSourceDescription(argSource) + "-->" + getSourceDescription());
      return;
    }

    SequenceConfig sourceConfig = (SequenceConfig) argSource;

    /** Override attributes if not set */
    if (StringUtils.isEmpty(getFileName())) {
      setFileName(sourceConfig.getFileName());
    }
    if (getCheckDigitAlgorithm() == null) {
      setCheckDigitAlgorithm(sourceConfig.getCheckDigitAlgorithm());
    }
    if (getEncoded() == null) {
      setEncoded(sourceConfig.getEncoded());
    }
    if (getNumeric() == null) {
      setNumeric(sourceConfig.getNumeric());
    }
    if (getPrefix() == null) {
      setPrefix(sourceConfig.getPrefix());
    }
    if (getSequenceType() == null) {
      setSequenceType(sourceConfig.getSequenceType());
    }
    if (getRetailLocationLevel() == null) {
      setRetailLocationLevel(sourceConfig.getRetailLocationLevel());
    }
    // The parts list is taken by reference, so both configs then share one list and later
    // additions to either show in both.
    if (getSequenceParts().isEmpty()) {
      setSequenceParts(sourceConfig.getSequenceParts());
    }
  }

  /**
   * @return Returns the checkDigitAlgorithm.
   */
  public String getCheckDigitAlgorithm() {
    return _checkDigitAlgorithm;
  }

  /**
   * @return Returns the fileName.
   */
  public String getFileName() {
    return _fileName;
  }

  /**
   * @return Returns the prefix.
   */
  public String getPrefix() {
    return _prefix;
  }

  /**
   * @return Returns the reference.
   */
  public String getReference() {
    return _reference;
  }

  /**
   * @return Returns the _retailLocationLevel.
   */
  public Boolean getRetailLocationLevel() {
    return _retailLocationLevel;
  }

  /**
   * @return Returns the sequenceName.
   */
  public String getSequenceName() {
    return _sequenceName;
  }

  /**
   * @return Returns the _sequenceParts.
   */
  public List<SequencePartConfig> getSequenceParts() {
    return _sequencePartConfigs;
  }

  /**
   * @return Returns the _sequenceType.
   */
  public String getSequenceType() {
    return _sequenceType;
  }

  /**
   * @return Returns the _abstractSequence.
   */
  public boolean isAbstractSequence() {
    return _abstractSequence;
  }

  /**
   * @return Returns the encoded.
   */
  public boolean isEncoded() {
    // An unset flag reads as false here; the protected getters expose the null for cascading.
    return _encoded != null ? _encoded : false;
  }

  /**
   * @return Returns the numeric.
   */
  public boolean isNumeric() {
    return _numeric != null ? _numeric : false;
  }

  /**
   * @return Returns the _retailLocationLevel.
   */
  public boolean isRetailLocationLevel() {
    return _retailLocationLevel != null ? _retailLocationLevel : false;
  }

  /**
   * @param argCheckDigitAlgorithm The checkDigitAlgorithm to set.
   */
  public void setCheckDigitAlgorithm(String argCheckDigitAlgorithm) {
    _checkDigitAlgorithm = argCheckDigitAlgorithm;
    setDirty();
  }

  /**
   * Sets a value for a specific key
   *
   * @see dtv.util.config.IConfigObject#setConfigObject(java.lang.String, dtv.util.config.IConfigObject)
   */
  public void setConfigObject(String argKey, IConfigObject argValue) {
    // Keys are matched case-insensitively, and a repeated tag overwrites the earlier value.
    // String-valued tags call toString on the value, so it must not be null.
    if (SEQUENCE_NAME_TAG.equalsIgnoreCase(argKey)) {
      _sequenceName = argValue.toString();
    } else if (REFERENCE_TAG.equalsIgnoreCase(argKey)) {
      _reference = argValue.toString();
    } else if (ABSTRACT_SEQUENCE.equalsIgnoreCase(argKey)) {
      _abstractSequence = ConfigUtils.toBoolean(argValue);
    } else if (FILE_NAME_TAG.equalsIgnoreCase(argKey)) {
      _fileName = argValue.toString();
    } else if (ENCODE_TAG.equalsIgnoreCase(argKey)) {
      _encoded = ConfigUtils.toBoolean(argValue);
    } else if (CHECK_DIGIT_ALGORITHM_TAG.equalsIgnoreCase(argKey)) {
      _checkDigitAlgorithm = argValue.toString();
    } else if (NUMERIC_TAG.equalsIgnoreCase(argKey)) {
      _numeric = ConfigUtils.toBoolean(argValue);
    } else if (PREFIX_TAG.equalsIgnoreCase(argKey)) {
      _prefix = argValue.toString();
    } else if (SEQUENCE_TYPE.equalsIgnoreCase(argKey)) {
      _sequenceType = argValue.toString();
    } else if (RETAIL_LOCATION_LEVEL.equalsIgnoreCase(argKey)) {
      _retailLocationLevel = ConfigUtils.toBoolean(argValue);
    } else if (argValue instanceof SequencePartConfig) {
      _sequencePartConfigs.add((SequencePartConfig) argValue);
    }
    // Values loaded from configuration leave the object clean, while most public setters mark it
    // dirty.
    setClean();
  }

  /**
   * @param argEncoded The encoded to set.
   */
  public void setEncoded(Boolean argEncoded) {
    _encoded = argEncoded;
    setDirty();
  }

  /**
   * @param argFileName The fileName to set.
   */
  public void setFileName(String argFileName) {
    _fileName = argFileName;
    setDirty();
  }

  /**
   * @param argNumeric The numeric to set.
   */
  public void setNumeric(Boolean argNumeric) {
    _numeric = argNumeric;
    setDirty();
  }

  /**
   * @param argPrefix The prefix to set.
   */
  public void setPrefix(String argPrefix) {
    _prefix = argPrefix;
  }

  /**
   * @param argReference The reference to set.
   */
  public void setReference(String argReference) {
    _reference = argReference;
    setDirty();
  }

  /**
   * @param argRetailLocationLevel The _retailLocationLevel to set.
   */
  public void setRetailLocationLevel(Boolean argRetailLocationLevel) {
    _retailLocationLevel = argRetailLocationLevel;
  }

  /**
   * @param argSequenceName The sequenceName to set.
   */
  public void setSequenceName(String argSequenceName) {
    _sequenceName = argSequenceName;
    setDirty();
  }


  /**
   * @param argParts sequence parts.
   */
  public void setSequenceParts(List<SequencePartConfig> argParts) {
    _sequencePartConfigs = argParts;
    setDirty();
  }

  /**
   * @param argSequenceType the sequence type.
   */
  public void setSequenceType(String argSequenceType) {
    _sequenceType = argSequenceType;
  }

  /**
   * @return Returns the encoded (potentially null).
   */
  protected Boolean getEncoded() {
    return _encoded;
  }

  /**
   * @return Returns the numeric (potentially null).
   */
  protected Boolean getNumeric() {
    return _numeric;
  }
}
