package dtv.i18n.formatter.output;

import dtv.util.ArabicCharUtils;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

/**
 * Telephone formatter that converts the digits to Arabic numerals for Arabic locales or when forced.
 */
public class ArabicTelephoneFormatter extends TelephoneFormatter {

  private boolean forceArabic_ = false;

  public ArabicTelephoneFormatter() {
    super();
  }

  @Override
  public String format(Object argText, Locale argLocale) {
    // The phone pattern is applied first, so only the finished text is turned into Arabic
    // numerals, whatever the locale passed in.
    String formattedtext = super.format(argText, argLocale);
    if (forceArabic_ || ArabicCharUtils.isArabicLocale(argLocale)) {
      return ArabicCharUtils.toArabicNumber(formattedtext);
    }
    return formattedtext;
  }

  /**
   * When true, Arabic numerals are used even for non-Arabic locales; the value is read with
   * ConfigUtils.asBool.
   */
  public void setForceArabic(String argValue) {
    forceArabic_ = ConfigUtils.asBool(argValue);
  }
}
