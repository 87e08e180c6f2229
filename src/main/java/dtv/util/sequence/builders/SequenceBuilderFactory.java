/*
 * Assembles an ISequenceBuilder for one sequence config. It picks the builder name, deriving it
 * from older check-digit and type settings when none is given, then wires in the factory, the
 * parameters and a strategy chosen from the config and a system property. It builds the ordered
 * part generators next, and only then looks up the NEXT_NUMBER generator among them, so a config
 * without such a part fails with NullPointerException. A legacy prefix becomes a TEXT generator
 * placed ahead of all configured parts.
 */
package dtv.util.sequence.builders;

import dtv.util.StringUtils;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.SequencePartConfig;
import dtv.util.sequence.generators.INextSequencePartGenerator;
import dtv.util.sequence.generators.ISequencePartGenLocator;
import dtv.util.sequence.generators.ISequencePartGenerator;
import dtv.util.sequence.providers.ISequenceStrategy;
import dtv.util.sequence.providers.ISequenceStrategyLocator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A simple factory responsible for creating sequence builders based on a sequence config.
 */
public class SequenceBuilderFactory {
  
  /**
   * Constant names are passed as strings to the strategy locator, so renaming one changes which
   * provider is requested.
   */
  public enum SequenceStrategyEnum {
    FILE_BASED_SEQ_STRATEGY,
    STORE_LEVEL_SEQ_STRATEGY,
    DB_BASED_SEQ_STRATEGY
  }
    
  /**
   * The three locators are injected and must be set before createSequenceBuilder is called.
   */
  @Inject
  protected ISequenceBuilderLocator _builderLocator;
  @Inject
  protected ISequencePartGenLocator _seqPartGenLocator;
  @Inject
  protected ISequenceStrategyLocator _seqStrategyLocator;
  
  public ISequenceBuilder createSequenceBuilder(String builderName,
                                                SequenceFactory argFactory,
                                                SequenceConfig argCfg,
                                                Object... argParameters) {
    String tempBuilderName = builderName;
    if (tempBuilderName == null) {
      // A null builder name falls back to one derived from older config fields, such as
      // NUMERIC_TWO_DIGIT_SUM.
      tempBuilderName = digBuilderNameFromTheOldConfigurations(argCfg);
    }
    
    ISequenceBuilder seqBuilder = _builderLocator.createSequenceBuilder(tempBuilderName);
    seqBuilder.setSequenceFactory(argFactory);
    seqBuilder.setParameters(argParameters);
    
    // The same strategy instance goes to the builder and to every next-number generator created
    // below.
    ISequenceStrategy strategyProvider = getSequenceStrategy(argCfg);
    seqBuilder.setSequenceStrategyProvider(strategyProvider);
    
    List<ISequencePartGenerator> generators = createSequencePartGenerators(argCfg, strategyProvider);
    seqBuilder.setSequencePartGenerators(generators);
    // Only the first next-number generator in the list is passed; the alphanumeric builders throw
    // ConfigException if this setter is called twice on one builder.
    seqBuilder.setNextNumberSequenceGenerator(getNextSequencePartGenerator(generators));
    
    return seqBuilder;
  }

  protected List<ISequencePartGenerator> createSequencePartGenerators(SequenceConfig argCfg, ISequenceStrategy argProvider) {
    List<ISequencePartGenerator> generators = new ArrayList<ISequencePartGenerator>();
    
    // A legacy prefix becomes a TEXT generator added first, so its text leads the built value.
    if (!StringUtils.isEmpty(argCfg.getPrefix())) {
      ISequencePartGenerator gen = digAndCreateAConfigurationForPrefix(argCfg);
      if (gen != null) {
        generators.add(gen);
      }
    }

    for (SequencePartConfig part : argCfg.getSequenceParts()) {
      String partType = part.getSequencePartType();
      // A part without an explicit type gets one inferred from old fields; a part for which
      // nothing matches is skipped.
      if (StringUtils.isEmpty(part.getSequencePartType())) {
        partType = digSequencePartTypeFromOldConfiguration(part);
      }
      if (partType == null) {
       continue;
      }
      
      ISequencePartGenerator gen = _seqPartGenLocator.createSequencePartGenerator(partType);
      
      gen.setFileName(argCfg.getFileName());
      gen.setPadCharacter(part.getPadCharacter());
      gen.setPadLength(part.getPadLength());
      gen.setParameterValue(part.getParameterValue());
      gen.setSequenceId(argCfg.getSequenceName());
      gen.setTruncateLength(part.getTruncateLength());
      
      // Only next-number generators take counter settings: initial value, maximum, increment, the
      // store-level flag and the shared strategy.
      if (gen instanceof INextSequencePartGenerator) {
        INextSequencePartGenerator nextGen = (INextSequencePartGenerator) gen;
        nextGen.setInitialValue(part.getInitialValue());
        nextGen.setMaximumValue(part.getMaximumValue());
        nextGen.setRetailLocationLevel(argCfg.isRetailLocationLevel());
        nextGen.setSequenceProvider(argProvider);
        nextGen.setValueIncrement(part.getValueIncrement());
      }
        
      generators.add(gen);
    }
    
    return generators;
  }
  
  protected INextSequencePartGenerator getNextSequencePartGenerator(List<ISequencePartGenerator> argSeqPartGenerators) {
    for (ISequencePartGenerator gen : argSeqPartGenerators) {
      if (gen instanceof INextSequencePartGenerator) {
        return (INextSequencePartGenerator) gen;
      }
    }
    
    // Reached when no generator in the list is a next-number generator, meaning the config has no
    // NEXT_NUMBER part.
    throw new NullPointerException("NEXT_NUMBER part is required");
  }

  protected ISequenceStrategy getSequenceStrategy(SequenceConfig argCfg) {
    SequenceStrategyEnum strategy;
    // Store-level configs always use the store strategy; otherwise the system property
    // dtv.util.sequence.useDbBasedSequenceStrategy set to "true" selects the database strategy,
    // and the file strategy is the default.
    if (argCfg.isRetailLocationLevel()) {
      strategy = SequenceStrategyEnum.STORE_LEVEL_SEQ_STRATEGY;
    } else if (Boolean.getBoolean("dtv.util.sequence.useDbBasedSequenceStrategy")) {
      strategy = SequenceStrategyEnum.DB_BASED_SEQ_STRATEGY;
    } else {
      strategy = SequenceStrategyEnum.FILE_BASED_SEQ_STRATEGY;
    }
    
    return _seqStrategyLocator.createProvider(strategy.name());
  }

  @Deprecated
  private ISequencePartGenerator digAndCreateAConfigurationForPrefix(SequenceConfig argCfg) {
    // When the locator yields no TEXT generator, null is returned and the caller drops the prefix.
    ISequencePartGenerator generator = _seqPartGenLocator.createSequencePartGenerator("TEXT");
    if (generator != null) {
      generator.setSequenceId(argCfg.getSequenceName());
      generator.setFileName(argCfg.getFileName());
      generator.setParameterValue(argCfg.getPrefix());
      return generator;
    }
    
    return null;
  }
  /**
   * Dig sequence builder name from the old configurations
   */
  @Deprecated
  private String digBuilderNameFromTheOldConfigurations(SequenceConfig argCfg) {
    // With no explicit algorithm, any part of type SumAllSequencePartCheckDigit selects
    // TWO_DIGIT_SUM.
    String algoName = argCfg.getCheckDigitAlgorithm();
    if (algoName == null) {
      for (SequencePartConfig part : argCfg.getSequenceParts()) {
        if ("SumAllSequencePartCheckDigit".equalsIgnoreCase(part.getType())) {
          algoName = "TWO_DIGIT_SUM";
        }
      }
    }

    String seqType = null;
    // When both flags are set, numeric wins over encoded.
    if (!argCfg.isNumeric() && !argCfg.isEncoded()) {
      seqType = "ALPHA_NUMERIC";
    } else if (argCfg.isNumeric()) {
      seqType = "NUMERIC";
    } else if (argCfg.isEncoded()) {
      seqType = "ENCODED";
    }
    if (StringUtils.isEmpty(algoName)) {
      return seqType;
    }

    // Example: a numeric config with TWO_DIGIT_SUM gives NUMERIC_TWO_DIGIT_SUM, while an empty
    // algorithm leaves just NUMERIC.
    return seqType.concat("_").concat(algoName);
  }

  @Deprecated
  private String digSequencePartTypeFromOldConfiguration(SequencePartConfig argCfgPart) {
    // The checks run in a fixed order, so the first matching legacy field decides the type; a
    // SumAllSequencePartCheckDigit type is not read as a date and falls through to the later
    // checks.
    if (argCfgPart.isSequenceIncluded()) {
      return "NEXT_NUMBER";
    } else if (argCfgPart.getSystemProperty() != null) {
      return "SYSTEM_PROPERTY";
    } else if (argCfgPart.getType() != null
        && !"SumAllSequencePartCheckDigit".equalsIgnoreCase(argCfgPart.getType())) {
      return "JULIAN_DATE";
    } else if (argCfgPart.getPassValueIndex() != null) {
      return "PASS_VALUE_INDEX";
    } else if (argCfgPart.getText() != null) {
      return "TEXT";
    }
    
    // Null makes createSequencePartGenerators skip this part.
    return null;
  }
}
