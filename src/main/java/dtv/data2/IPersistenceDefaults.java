package dtv.data2;

/**
 * Where this program runs: the ids of its retail location and workstation.
 */
public interface IPersistenceDefaults {

  Long getRetailLocationId();

  Long getWorkstationId();
}
