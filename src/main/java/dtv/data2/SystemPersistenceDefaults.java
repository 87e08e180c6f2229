package dtv.data2;

/**
 * Reads the persistence defaults from the system properties dtv.location.retailLocationId and
 * dtv.location.workstationId. A missing or non-numeric property throws NumberFormatException.
 */
public class SystemPersistenceDefaults implements IPersistenceDefaults {

  @Override
  public Long getRetailLocationId() {
    return Long.valueOf(System.getProperty("dtv.location.retailLocationId"));
  }

  @Override
  public Long getWorkstationId() {
    return Long.valueOf(System.getProperty("dtv.location.workstationId"));
  }
}
