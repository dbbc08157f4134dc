/*
 * Formats a postal code through PostalCodeFormatter, then, for an Arabic locale or when forcing is
 * on, converts the text with ArabicCharUtils.toArabicNumber. Forcing stays off until
 * setForceArabic enables it.
 */
package dtv.i18n.formatter;

import dtv.util.ArabicCharUtils;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

public class ArabicPostalCodeFormatter extends PostalCodeFormatter {

  private boolean forceArabic_ = false;

  @Override
  public String format(Object argText, Locale argLocale) {
    String formattedtext = super.format(argText, argLocale);
    if (!forceArabic_ && !ArabicCharUtils.isArabicLocale(argLocale)) {
      return formattedtext;
    } else {
      return ArabicCharUtils.toArabicNumber(formattedtext);
    }

  }

  public void setForceArabic(String argValue) {
    forceArabic_ = ConfigUtils.asBool(argValue);
  }

}
