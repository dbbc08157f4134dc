package dtv.util.crypto;

/**
 * Access to sensitive values.
 */
public final class EncString {

  /** The plain text of the value. */
  public static String getSensitiveData(Object argValue) {
    return (argValue == null) ? null : argValue.toString();
  }

  private EncString() {}
}
