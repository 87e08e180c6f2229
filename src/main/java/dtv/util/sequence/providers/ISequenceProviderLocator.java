package dtv.util.sequence.providers;

/**
 * This interface provides a construct to allow for multiple implementations of
 * ISequenceProvider
 *
 */
public interface ISequenceProviderLocator {

  /**
   * Return the correct instance of ISequenceProvider for the providerPropName
   *
   * @param providerPropName
   *          name of the sequence provider property.
   */
  ISequenceProvider createProvider(final String providerPropName);
}
