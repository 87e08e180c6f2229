/*
 * Binds each locator interface, and the persistence defaults, to one implementation for the Guice
 * injector that InjectedSequenceFactory creates. Every class made by that injector gets its
 * @Inject fields filled from these bindings, so a change here changes what all injected locators,
 * generators and providers see.
 */
package dtv.util.sequence;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.SystemPersistenceDefaults;
import dtv.util.sequence.builders.ISequenceBuilderLocator;
import dtv.util.sequence.builders.SequenceBuilderLocator;
import dtv.util.sequence.generators.ISequencePartGenLocator;
import dtv.util.sequence.generators.SequencePartGenLocator;
import dtv.util.sequence.providers.ISequenceProviderLocator;
import dtv.util.sequence.providers.ISequenceStrategyLocator;
import dtv.util.sequence.providers.SequenceProviderLocator;
import dtv.util.sequence.providers.SequenceStrategyLocator;

import com.google.inject.AbstractModule;

/**
 * Binds the parts that SequenceBuilderFactory and the sequence part generators are injected with.
 */
public class SequenceModule extends AbstractModule {

  @Override
  protected void configure() {
    bind(ISequenceBuilderLocator.class).to(SequenceBuilderLocator.class);
    bind(ISequencePartGenLocator.class).to(SequencePartGenLocator.class);
    bind(ISequenceStrategyLocator.class).to(SequenceStrategyLocator.class);
    bind(ISequenceProviderLocator.class).to(SequenceProviderLocator.class);
    // Partitioned DB sequences read the retail location id through this binding, so they need the
    // dtv.location.retailLocationId system property to hold a number.
    bind(IPersistenceDefaults.class).to(SystemPersistenceDefaults.class);
  }
}
