/*
 * Formats a value by using its string form as a translation key. The key is looked up through the
 * injected Translator in the resource named by the formatter type's subtype, or in the general
 * translations resource when there is no subtype. A key with no translation comes back as the
 * prefix followed by the key. Non-string inputs are still translated through toString, but a
 * warning is logged. Equality and hash depend only on the formatter type, and parsing returns the
 * text as given.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.util.ObjectUtils;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Text(formatter) a text formatter is used for fields of type text
 * Missing resources are returned with a missing resource prefix
 */
public class TextFormatter
    extends AbstractFormatter {

  /**
   * Marks an untranslated key in the output: a missing key "LABEL_X" is shown as "mr@LABEL_X".
   */
  public static final String MISSING_RESOURCE_PREFIX = "mr@";
  private static final Logger logger_ = LogManager.getLogger(TextFormatter.class);
  protected final FormatterType formatterType_;

  @Inject
  private Translator _translator;

  /**
   * Creates a text formatter
   *
   * @param argFormatterType formatterType subType needs to be the name of the resource file
   */
  public TextFormatter(FormatterType argFormatterType) {
    formatterType_ = argFormatterType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object argOther) {
    if (argOther == this) {
      return true;
    }

    if (!(argOther instanceof TextFormatter)) {
      return false;
    }

    TextFormatter compareFormatter = (TextFormatter) argOther;
    return formatterType_.equals(compareFormatter.formatterType_);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }
    // The Throwable passed to the warning records the caller's stack trace; formatting still goes
    // on.
    if (!(argObject instanceof String)) {
      logger_.warn(
          "Attempting to format non-string value ["
          + argObject.toString()
          + "] of type ["
          + ObjectUtils.getClassNameFromObject(argObject)
          + "] with a text formatter!",
          new Throwable());
    }
    String translationKey = argObject.toString();
    // An explicit locale wins; when it is null, the locale comes from the output context.
    Locale locale = (argLocale == null) ? getLocale(argContext) : argLocale;
    String resourceType = (formatterType_.getSubTypeName() == null) ?
                          ResourceType.TRANSLATIONS.getPropertyKey() :
                          formatterType_.getSubTypeName();
    String translation = _translator.translate(resourceType, translationKey, locale);
    // A null result from the translator means no entry was found, so the prefixed key is returned
    // instead.
    return (translation == null) ? MISSING_RESOURCE_PREFIX + translationKey : translation;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    final int prime = 39;
    int result = 1;
    // A null type contributes 0, making the hash 39.
    result = prime * result + (formatterType_ == null ? 0 : formatterType_.hashCode());
    return result;
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    return argFormattedText;
  }
}
