package dtv.i18n;

/**
 * An interface that provides indirection for the location of services that provide IFormattable
 * instances.
 *
 *
 * @see IFormattable
 */
public interface IFormattableLocator {

  /**
   * Creates an IFormattable for the given key and the list of arguments needed by the service to
   * locate the resource that the IFormattable will operate on. The list of arguments is typically
   * the same list that is given to the init method of IFormattable service instances.
   *
   * @param argFormattableKey A String object.
   * @param argArgs An Object[] instance.
   * @return An IFormattable instance.
   *
   * @see Formattable
   */
  IFormattable findFormattable(String argFormattableKey, Object[] argArgs);
}
