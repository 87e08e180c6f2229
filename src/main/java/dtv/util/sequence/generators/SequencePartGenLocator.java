/*
 * Maps a part type key to its generator, a fresh one on every call, so generators keep no state
 * from one part to the next.
 */
package dtv.util.sequence.generators;

import dtv.util.config.ConfigException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives a new sequence part generator for each part type.
 */
public class SequencePartGenLocator implements ISequencePartGenLocator {

  @Inject
  private Provider<SystemParameterSequencePartGenerator> _systemParameterGenerator;

  @Override
  public ISequencePartGenerator createSequencePartGenerator(String argGenKey) {
    switch (argGenKey) {
      case "NEXT_NUMBER":
        return new NextSequencePartGenerator();
      case "TEXT":
        return new TextSequencePartGenerator();
      case "JULIAN_DATE":
        return new JulianDateSequencePartGenerator();
      case "PASS_VALUE_INDEX":
        return new PassValueIndexSeqPartGenerator();
      case "SYSTEM_PROPERTY":
        return _systemParameterGenerator.get();
      default:
        throw new ConfigException("Unknown sequence part type [" + argGenKey + "]");
    }
  }
}
