package dtv.i18n;

import java.text.ParseException;
import java.util.Locale;

/**
 * DEFAULT_FORMATTER below is looked up once, when the constant is first read, so
 * FormatterFactory's locator must be set by then. Otherwise initialization ends in
 * ExceptionInInitializerError and later reads fail as well. The value may be null, since the
 * locator need not return a formatter, and later setLocator calls do not change it.
 */
public interface IFormatter {
  /**
   * Default formatter for display of data.
   */
  IFormatter DEFAULT_FORMATTER = FormatterFactory.getInstance().getFormatter(FormatterType.DEFAULT);

  /**
   * Formats the provided object according to the specified output context using the current system
   * locale.
   *
   * @param argUnformattedObject An Object to be formatted.
   * @param argContext the context for output formatting.
   * @return A formatted String.
   */
  String format(Object argUnformattedObject, OutputContextType argContext);

  /**
   * Formats the provided object according to the specified output context and locale.
   *
   * @param argUnformattedObject An Object to be formatted.
   * @param argContext the context for output formatting.
   * @param argLocale a locale for formatting.
   * @return A formatted String.
   */
  String format(Object argUnformattedObject, OutputContextType argContext, Locale argLocale);

  /**
   * Formats the provided object according to the specified output context and locale using the
   * given format arguments.
   *
   * @param argUnformattedObject An Object to be formatted.
   * @param argContext the context for output formatting.
   * @param argLocale a locale for formatting.
   * @param argMask A bit mask of format-specific settings for this request.
   * @return A formatted String.
   */
  String format(Object argUnformattedObject, OutputContextType argContext, Locale argLocale,
      Long argMask);

  /**
   * Parses the provided string according to the specified output context and using the current
   * system locale.
   *
   * @param argStringToParse A String to be parsed.
   * @param argContext An OutputContextType instance.
   * @return An Object.
   * @throws ParseException if the string is not in the appropriate format.
   */
  Object parseObject(String argStringToParse, OutputContextType argContext) throws ParseException;

  /**
   * Parses the provided string according to the specified output context and locale.
   *
   * @param argStringToParse A String to be parsed.
   * @param argContext An OutputContextType instance.
   * @param argLocale A Locale instance.
   * @return An Object.
   * @throws ParseException if the string is not in the appropriate format.
   */
  Object parseObject(String argStringToParse, OutputContextType argContext, Locale argLocale)
      throws ParseException;
}
