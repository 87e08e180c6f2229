package dtv.util.sequence.providers;

import java.io.IOException;

/**
 * Hands each call on to a sequence provider: either the one given, or the one that a
 * SequenceProviderFactory gives for the file name of the first call.
 */
public class SequenceStrategy implements ISequenceStrategy {

  private final SequenceProviderFactory _providerFactory;
  private volatile ISequenceProvider _provider;

  /**
   * @param argProvider the provider of every call
   */
  public SequenceStrategy(ISequenceProvider argProvider) {
    _providerFactory = null;
    _provider = argProvider;
  }

  /**
   * @param argProviderFactory gives the provider for the file name of the first call
   */
  public SequenceStrategy(SequenceProviderFactory argProviderFactory) {
    _providerFactory = argProviderFactory;
  }

  @Override
  public long getNextSequence(String argSequenceId, String argFileName, boolean argRetailLocationLevel,
      boolean argIncrement, int argValueIncrement, long argMaximum, long argInitialValue) {
    return getProvider(argFileName).getNextSequence(argSequenceId, argFileName, argRetailLocationLevel, argIncrement,
        argValueIncrement, argMaximum, argInitialValue);
  }

  /**
   * False while no call has named the file, and so the provider.
   */
  @Override
  public boolean isNew(boolean argTrainingMode) {
    ISequenceProvider provider = _provider;
    return provider != null && provider.isNew(argTrainingMode);
  }

  @Override
  public void reset(String argSequenceId, String argFileName, boolean argRetailLocationLevel, long argInitialValue) {
    getProvider(argFileName).reset(argSequenceId, argFileName, argRetailLocationLevel, argInitialValue);
  }

  @Override
  public void setSequenceValue(String argSequenceId, String argFileName, boolean argRetailLocationLevel,
      long argValue) throws IOException {
    getProvider(argFileName).setSequenceValue(argSequenceId, argFileName, argRetailLocationLevel, argValue);
  }

  private synchronized ISequenceProvider getProvider(String argFileName) {
    if (_provider == null) {
      _provider = _providerFactory.createProvider(argFileName);
    }
    return _provider;
  }
}
