/*
 * Builds a display name from an IName by filling a per-country message pattern with its
 * salutation, first, middle and last name, and suffix. The country is taken from the name itself,
 * then from the given locale, then from the locale the LocaleManager holds for the context. The
 * pattern is read from the FORMATDISPLAY resource bundle under the format key. After formatting,
 * the text is unescaped and stripped of punctuation and spaces at either end, so blank parts at
 * the edges leave no stray separators.
 */
package dtv.i18n.formatter;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.FormatterType;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.TranslationPaths;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.IName;
import dtv.util.StringUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BasicNameFormatter formats {@link IName} objects from a basic list of name fields.
 * 
 */
public class BasicNameFormatter extends AbstractFormatter implements IOutputFormatter {
  private static final Logger _logger = LogManager.getLogger(BasicNameFormatter.class);

  private String _formatKey = FormatterType.BASIC_NAME.getTypeName();

  @Inject
  private LocaleManager _localeManager;
  @Inject
  private TranslationPaths translationPaths_;

  public BasicNameFormatter() {
  }

  public BasicNameFormatter(FormatterType argFormatterType) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, Locale argLocale) {
    // The given locale is not used; the locale comes from the RECEIPT context through the base
    // class.
    return format(argObject, OutputContextType.RECEIPT);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }
    // For now, just warn about misused formatters
    if (!(argObject instanceof IName)) {
      // Callers must pass an IName; the warning carries a Throwable only so the log shows the
      // calling stack.
      _logger.warn("Attempting to format an object that is not an IName [" + argObject + "] with a name formatter!", new Throwable());
    }

    IName name = (IName) argObject;

    String lcCountryCode = "";

    if (!StringUtils.isEmpty(name.getCountry())) {
      lcCountryCode = name.getCountry();
    } else if (argLocale != null) {
      lcCountryCode = argLocale.getCountry();
    } else {
      lcCountryCode = _localeManager.getLocale(argContext).getCountry();
    }

    // Only the country is set, so the pattern lookup varies by country and not by language.
    Locale locale = new Locale("", lcCountryCode);

    String formatPattern = DtvResourceBundle.getInstance(ResourceType.FORMATDISPLAY.getPropertyKey()).getString(translationPaths_.getPaths(), getFormatKey(), locale);

    // The order fixes the pattern placeholders: {0} salutation, {1} first, {2} middle, {3} last,
    // {4} suffix.
    Object[] params = new String[]{StringUtils.nonNull(name.getSalutation()), StringUtils.nonNull(name.getFirstName()),
        StringUtils.nonNull(name.getMiddleName()), StringUtils.nonNull(name.getLastName()), StringUtils.nonNull(name.getSuffix())};

    String formattedName = MessageFormat.format(formatPattern, params);
    String unescaped = StringUtils.unescape(formattedName);

    // remove punctuation for first, last or missing
    // Format prefix should not handle punctuation
    String compressed = unescaped.replaceAll("^[\\.,;: ]+|[\\.,;: ]+$", "");

    // For example, a formatted result of 'Smith, ' is returned as 'Smith'.
    return compressed;
  }

  /**
   * This method is intentionally not implemented. It always returns null
   * 
   * @param argFormattedText
   * @param argContext
   * @param argLocale
   * @return null
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) throws ParseException {
    return null;
  }

  /**
   * Selects which FORMATDISPLAY entry supplies the pattern; the default is the BASIC_NAME type
   * name.
   */
  public void setFormatKey(String argFormatKey) {
    _formatKey = argFormatKey;
  }

  protected String getFormatKey() {
    return _formatKey;
  }
}
