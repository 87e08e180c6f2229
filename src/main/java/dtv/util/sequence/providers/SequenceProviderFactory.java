package dtv.util.sequence.providers;

import dtv.util.StringUtils;

/**
 * Creates a sequence provider. If an empty filename is passed, the factory
 * will return a DB-based sequence provider. If not empty, a file-based
 * provider will be returned.
 *
 */
public class SequenceProviderFactory {

  private final ISequenceProviderLocator _seqProviderLocator;

  public SequenceProviderFactory(final ISequenceProviderLocator argSeqProviderLocator) {
    _seqProviderLocator = argSeqProviderLocator;
  }

  /**
   * Only whether argFileName is empty matters; the name itself is never passed to the locator,
   * which receives just a provider key.
   */
  public ISequenceProvider createProvider(final String argFileName) {
    if (StringUtils.isEmpty(argFileName)) {
      return _seqProviderLocator.createProvider("DB_BASED");
    }
    return _seqProviderLocator.createProvider("FILE_BASED");
  }

}
