package dtv.util.sequence.providers;

import dtv.util.config.ConfigException;

/**
 * Gives the provider for FILE_BASED and DB_BASED.
 */
public class SequenceProviderLocator implements ISequenceProviderLocator {

  @Override
  public ISequenceProvider createProvider(String argProviderPropName) {
    switch (argProviderPropName) {
      case "FILE_BASED":
        return new FileSequenceProvider();
      default:
        throw new ConfigException("Unknown sequence provider [" + argProviderPropName + "]");
    }
  }
}
