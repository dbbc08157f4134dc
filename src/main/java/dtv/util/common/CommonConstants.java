package dtv.util.common;

/**
 * Settings shared by the whole program.
 */
public final class CommonConstants {

  /** The kinds of device whose configuration may differ. */
  public enum FormFactor {
    DESKTOP, MOBILE
  }

  /** The retail location (store) id, from the system property dtv.location.id; 0 when unset. */
  public static long getRetailLocationId() {
    return Long.getLong("dtv.location.id", 0L);
  }

  private CommonConstants() {}
}
