import dtv.util.sequence.SequenceFactory;

/**
 * Prints the next values of the sequences of example/SequenceConfig.xml; each run goes on from the
 * values that the last one kept in target/example-sequences.
 */
public class PrintSequences {

  public static void main(String[] args) {
    System.out.println("TRANS   " + SequenceFactory.getNextLongValue("TRANS"));
    System.out.println("RECEIPT " + SequenceFactory.getNextStringValue("RECEIPT"));
    System.out.println("ORDER   " + SequenceFactory.getNextStringValue("ORDER", "WEB"));
    System.out.println("ORDER   " + SequenceFactory.getNextStringValue("ORDER", "SHOP"));
  }
}
