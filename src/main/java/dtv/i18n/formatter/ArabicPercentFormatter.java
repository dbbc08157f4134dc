/*
 * Formats percentages through PercentFormatter. For an Arabic locale, or when forcing is on, the
 * text goes through ArabicCharUtils.toArabicNumber.
 */
package dtv.i18n.formatter;

import dtv.i18n.formatter.output.PercentFormatter;
import dtv.util.ArabicCharUtils;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

public class ArabicPercentFormatter extends PercentFormatter {

  private boolean forceArabic_ = false;

  @Override
  public String format(Object argText, Locale argLocale) {
    String formattedtext = super.format(argText, argLocale);
    if (!forceArabic_ && !ArabicCharUtils.isArabicLocale(argLocale)) {
      return formattedtext;
    } else {
      return ArabicCharUtils.toArabicNumber(formattedtext).replaceAll("%", "\u066A");
    }

  }

  public void setForceArabic(String argValue) {
    forceArabic_ = ConfigUtils.asBool(argValue);
  }

}
