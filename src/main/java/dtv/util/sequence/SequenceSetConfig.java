package dtv.util.sequence;

import dtv.util.StringUtils;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An object for holding sequence configuration information from a single
 * external data file; the overall model constituent of sequence configuration.
 */

public class SequenceSetConfig extends AbstractParentConfig {

  static private final long serialVersionUID = 1L;
  static private final Logger _logger = LogManager.getLogger(SequenceSetConfig.class);
  /**
   * Keys are upper-cased names, so lookups through the getters, which upper-case their argument
   * too, ignore case.
   */
  private final Map<String, SequencePathConfig> _sequencePathConfigMap = new HashMap<String, SequencePathConfig>();
  private final Map<String, SequenceConfig> _sequenceConfigMap = new HashMap<String, SequenceConfig>();
  /**
   * Configs that carry a reference wait here until initialize resolves them. The list is then set
   * to null, so a second initialize does nothing.
   */
  private List<SequenceConfig> _referencingConfigs = new ArrayList<SequenceConfig>();

  /**
   * Returns all sequence configs
   * 
   * @return all sequence configs
   */
  public List<SequenceConfig> getAllSequenceConfigs() {
    return new ArrayList<SequenceConfig>(_sequenceConfigMap.values());
  }

  /**
   * Returns a sequence configuration by name
   * 
   * @param argSequenceName
   *          sequence name
   * @return sequence configuration or null, if not found
   */
  public SequenceConfig getSequenceConfig(String argSequenceName) {
    return _sequenceConfigMap.get(argSequenceName.toUpperCase());
  }

  /**
   * Returns a sequence path by name
   * 
   * @param argName
   *          name
   * @return path or null, if not found
   */
  public SequencePathConfig getSequencePathConfig(String argName) {
    return _sequencePathConfigMap.get(argName.toUpperCase());
  }

  /**
   * Resolves every queued reference chain once. Call it after all config objects have been set.
   */
  public void initialize() {
    if (_referencingConfigs != null) {
      for (SequenceConfig referencingConfig : _referencingConfigs) {
        resolveReferences(referencingConfig);
      }
      _referencingConfigs = null;
    }
  }

  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    if (argValue instanceof SequencePathConfig) {
      SequencePathConfig pathConfig = (SequencePathConfig) argValue;
      _sequencePathConfigMap.put(pathConfig.getName().toUpperCase(), pathConfig);
    } else if (argValue instanceof SequenceConfig) {
      SequenceConfig seqConfig = (SequenceConfig) argValue;
      if (!StringUtils.isEmpty(seqConfig.getSequenceName())) {
        // A later config with the same name replaces the earlier one in the map. The replaced
        // config is passed to cascadeValues on the new one.
        SequenceConfig replaced = _sequenceConfigMap.put(seqConfig.getSequenceName().toUpperCase(),
            seqConfig);
        if (replaced != null) {
          seqConfig.cascadeValues(replaced);
        }
      }
      // A config without a name is still queued for resolution, although it cannot be looked up.
      if (!StringUtils.isEmpty(seqConfig.getReference())) {
        _referencingConfigs.add(seqConfig);
      }
    }
  }

  /**
   * Get sequence config this sequence config references.
   * @param argConfig The config related to this task
   * @return Referenced sequence config or null, if no reference or if no referenced 
   * sequence config found
   */
  private SequenceConfig getReferencedConfig(SequenceConfig argConfig) {
    SequenceConfig referencedCfg = null;
    String reference = argConfig.getReference();
    if (!StringUtils.isEmpty(reference)) {
      referencedCfg = _sequenceConfigMap.get(reference.toUpperCase());
      if (referencedCfg == null) {
        _logger.error("No action sequence [" + reference + "]!  Referring sequence ["
            + argConfig.getSequenceName() + "] is likely useless! @@ "
            + argConfig.getSourceDescription());
      }
    }
    return referencedCfg;
  }

  /**
   * Perform (multi-level) cascading (like final method calls: dig to the deepest level, then propergate the properties back up).
   * @param argConfig the sequence config to resolve references on
   */
  private void resolveReferences(SequenceConfig argConfig) {
    SequenceConfig currentConfig = argConfig;
    Stack<SequenceConfig> referencedCfgs = new Stack<SequenceConfig>();

    // Walks the chain and clears each visited reference. A cycle A→B→A therefore stops on the
    // second visit to A, because A's reference is already null.
    do {
      referencedCfgs.push(currentConfig);      
      SequenceConfig tempConfig = currentConfig;
      currentConfig = getReferencedConfig(tempConfig);
      tempConfig.setReference(null);
    } while (currentConfig != null);

    // Do a cascade in reverse order... root sequenceConfig affects the updated one, etc.
    while (!referencedCfgs.empty()) {
      SequenceConfig source = referencedCfgs.pop();
       if (!referencedCfgs.empty()) {
         SequenceConfig target = referencedCfgs.peek();
         target.cascadeValues(source);
       }
    }
  }
}
