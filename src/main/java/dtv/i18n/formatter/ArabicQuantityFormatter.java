/*
 * Formats quantities through QuantityFormatter and returns the text unchanged unless the locale is
 * Arabic or forcing is on, in which case ArabicCharUtils.toArabicNumber converts it.
 * setForceArabic parses the flag with ConfigUtils.asBool.
 */
package dtv.i18n.formatter;

import dtv.i18n.formatter.output.QuantityFormatter;
import dtv.util.ArabicCharUtils;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

public class ArabicQuantityFormatter extends QuantityFormatter {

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
