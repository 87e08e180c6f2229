package dtv.util.sequence;

import dtv.util.sequence.builders.ISequenceBuilder;
import dtv.util.sequence.builders.SequenceBuilderFactory;

import com.google.inject.Guice;

/**
 * The sequence factory that builds the configured sequences, through a SequenceBuilderFactory
 * injected by SequenceModule. SequenceFactory uses it when the system property
 * dtv.util.sequence.SequenceFactory names this class.
 */
public class InjectedSequenceFactory extends SequenceFactory {

  private final SequenceBuilderFactory _builderFactory =
      Guice.createInjector(new SequenceModule()).getInstance(SequenceBuilderFactory.class);

  public InjectedSequenceFactory() {
    super();
  }

  @Override
  protected ISequenceBuilder buildSequenceFromConfig(SequenceConfig argCfg, Object... argParameters) {
    return _builderFactory.createSequenceBuilder(null, this, argCfg, argParameters);
  }
}
