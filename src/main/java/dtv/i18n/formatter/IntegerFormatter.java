/*
 * Parses text with the inherited number parsing and narrows the parsed result to an int. It also
 * builds per-locale number formats that apply the given pattern over the locale's number symbols.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.ThreadSafeNumberFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class IntegerFormatter
    extends AbstractNumberFormatter {

  public IntegerFormatter(FormatterType argFormatterType) {
    super(argFormatterType);
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    Number number = (Number) super.parseObject(argFormattedText, argContext, argLocale);

    // A failed parse gives null, which is returned as is. Otherwise intValue drops any fraction,
    // so a parsed 12.7 becomes 12.
    if (number != null) {
      number = number.intValue();
    }

    return number;
  }

  @Override
  protected ThreadSafeNumberFormat getNewFormat(Locale locale, String argPattern) {
    return new ThreadSafeNumberFormat() {

      private static final long serialVersionUID = 1L;

      @Override
      protected NumberFormat initialValue() {
        // The locale supplies the separator symbols, while the applied pattern replaces the
        // locale's default layout.
        NumberFormat decimalInstance = NumberFormat.getInstance(locale);
        ((DecimalFormat) decimalInstance).applyPattern(argPattern);
        return decimalInstance;
      }
    };
  }
}
