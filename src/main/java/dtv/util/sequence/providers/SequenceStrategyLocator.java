package dtv.util.sequence.providers;

import dtv.util.sequence.builders.SequenceBuilderFactory.SequenceStrategyEnum;

import javax.inject.Inject;

/**
 * Gives a new strategy for each name of SequenceStrategyEnum: a file based one takes its provider
 * by the sequence's file name, a store level or DB based one uses the DB_BASED provider.
 */
public class SequenceStrategyLocator implements ISequenceStrategyLocator {

  @Inject
  private ISequenceProviderLocator _providerLocator;

  @Override
  public ISequenceStrategy createProvider(String argName) {
    if (SequenceStrategyEnum.valueOf(argName) == SequenceStrategyEnum.FILE_BASED_SEQ_STRATEGY) {
      return new SequenceStrategy(new SequenceProviderFactory(_providerLocator));
    }
    return new SequenceStrategy(_providerLocator.createProvider("DB_BASED"));
  }
}
