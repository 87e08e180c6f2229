/*
 * Maps a provider key to a provider; an unknown or differently cased key throws ConfigException.
 */
package dtv.util.sequence.providers;

import dtv.util.config.ConfigException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives the provider for FILE_BASED and DB_BASED.
 */
public class SequenceProviderLocator implements ISequenceProviderLocator {

  @Inject
  private Provider<DbSequenceProvider> _dbProvider;

  @Override
  public ISequenceProvider createProvider(String argProviderPropName) {
    switch (argProviderPropName) {
      case "FILE_BASED":
        // A new file provider per call, each with its own isNew flag, while DB_BASED gives the one
        // singleton of this injector.
        return new FileSequenceProvider();
      case "DB_BASED":
        return _dbProvider.get();
      default:
        throw new ConfigException("Unknown sequence provider [" + argProviderPropName + "]");
    }
  }
}
