package dtv.i18n;

/**
 * An interface that provides indirection for the location of services that provide IFormatter
 * instances.
 * 
 * 
 * @see IFormatter
 */
public interface IFormatterLocator {

  /**
   * Creates an IFormatter for the given FormatterType.
   * 
   * @param argFormatterType A FormatterType instance that defines the type of the formatter.
   * @return An IFormatter instance (not guaranteed to be non-null).
   * 
   * @see FormatterType
   */
  IFormatter findFormatter(FormatterType argFormatterType);
}
