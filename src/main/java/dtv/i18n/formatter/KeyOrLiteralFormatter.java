package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.util.ObjectUtils;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclass of the {@link TextFormatter} class. This class determines whether a value should be
 * passed through (if it is not a translation key) or whether it should be translated.
 *
 *
 */
public class KeyOrLiteralFormatter
    extends TextFormatter {

  public KeyOrLiteralFormatter(FormatterType argFormatterType) {
    super(argFormatterType);
  }

  /**
   * Formats the specified text key using this formatter. If the argObject object is determined to be
   * a translation key, then it is passed through the {@link TextFormatter#format} method. If
   * not, then its literal string representation is returned.
   *
   * @param argObject the object to be formatted. This object is expected to be a String object.
   *          If not, then a warning is logged outlining this situation, and its string value is
   *          used.
   * @param argContext the {@link OutputContextType} to be used
   * @param argLocale the locale to be used for this format operation
   * @return the formatted text
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    // null gives "" and never reaches the text formatter.
    if (argObject == null)
      return "";

    if (!(argObject instanceof String)) {
      // The new Throwable only records the caller's stack trace in the log. Formatting continues
      // using the value's toString.
      logger_.warn("Attempting to format non-string value [" + argObject.toString() + "] of type [" +
                   ObjectUtils.getClassNameFromObject(argObject) +
                   "] with a text formatter!",
                   new Throwable());
    }

    String keyOrLiteral = argObject.toString();
    // Only recognized translation keys are translated; all other text is returned unchanged. The
    // parent receives the original object, not the string.
    if (TranslationHelper.getInstance().isTranslationKey(keyOrLiteral)) {
      return super.format(argObject, argContext, argLocale);
    }

    return keyOrLiteral;
  }

  /** the message handler for this class */
  private static final Logger logger_ = LogManager.getLogger(KeyOrLiteralFormatter.class);

}
