package dtv.i18n;

import dtv.util.config.IHasSourceDescription;

import java.util.Locale;

/**
 * The IFormattable interface is the basic contract for elements that can be formatted.
 *
 *
 */
public interface IFormattable extends IHasSourceDescription {
  /** An empty literal */
  IFormattable EMPTY = FormattableFactory.getInstance().getLiteral("");

  /**
   * Gets the target locale for this Formattable
   *
   * @return a Locale object or null if the system locale will be used.
   */
  Locale getLocale();

  /**
   * Returns the unformatted data associated with this Formattable instance.
   *
   * @return An Object instance.
   */
  Object getUnformattedData();

  boolean isFormattingOptimizable();

  /**
   * Sets the target locale for this Formattable
   *
   * @param argLocale A Locale object or null to use the default system locale.
   */
  void setLocale(Locale argLocale);

  /**
   * Sets the source context description for this Formattable.
   *
   * <p>
   * This is a description that clients can use to inform users under which which context this data
   * was obtained.
   *
   * @param argSourceDescription A String describing the source context.
   */
  void setSourceDescription(String argSourceDescription);

  /**
   * Returns a string that contains the formatted value of this data element for a particular output
   * context type.
   *
   * @param argContext An OutputContextType instance.
   * @return A String representing the formatted data.
   */
  String toString(OutputContextType argContext);

  /**
   * Returns a string that contains the formatted value of this data element for a particular output
   * context type and locale.
   *
   * @param argContext An OutputContextType instance.
   * @param argLocale A Locale instance.
   * @return A String representing the formatted data.
   */
  String toString(OutputContextType argContext, Locale argLocale);

  /**
   * Returns a string that contains the formatted value of this data element for a particular output
   * context type, locale and format arguments.
   *
   * @param argContext An OutputContextType instance.
   * @param argLocale A Locale instance.
   * @param argFormatArgs An Object instance or a list.
   * @return A String representing the formatted data.
   */
  String toString(OutputContextType argContext, Locale argLocale, Object argFormatArgs);

  /**
   * Returns a string that contains the formatted value of this data element for a particular output
   * context type and format arguments.
   *
   * @param argContext An OutputContextType instance.
   * @param argFormatArgs An Object instance or a list.
   * @return A String representing the formatted data.
   */
  String toString(OutputContextType argContext, Object argFormatArgs);
}
