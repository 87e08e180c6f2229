package dtv.util.sequence.providers;

/**
 * Locates {@link ISequenceStrategy} implementations.
 */
public interface ISequenceStrategyLocator {

  /**
   * Returns an implementation of ISequenceStrategy based on the passed in name.
   */
  ISequenceStrategy createProvider(String name);
}
