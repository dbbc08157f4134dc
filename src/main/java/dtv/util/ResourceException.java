package dtv.util;

/**
 * Thrown when a resource, such as a bundle, a key or a properties file, cannot be found.
 */
public class ResourceException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public ResourceException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
