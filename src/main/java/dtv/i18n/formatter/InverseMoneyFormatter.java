/*
 * Flips the sign of an amount before passing it to the inherited money formatting, so 5.00 is
 * printed as -5.00 and -5.00 as 5.00. Null goes to the inherited formatter unchanged.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Subclass of {@link MoneyFormatter} that formats positive numbers as negative and negative numbers
 * as positive.
 */
public class InverseMoneyFormatter
    extends MoneyFormatter {

  public InverseMoneyFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    BigDecimal decObj = null;
    if (argObject == null) {
      return super.format(argObject, argContext, argLocale);
    }

    // A string is parsed with the inherited locale-based parsing. Text that does not parse, and
    // any type other than String or BigDecimal, is formatted as given with no sign change.
    if (argObject instanceof String) {
      decObj = (BigDecimal) parseObject((String) argObject, argContext, argLocale);
      if (decObj == null) {
        return super.format(argObject, argContext, argLocale);
      }
    } else if (argObject instanceof BigDecimal) {
      decObj = (BigDecimal) argObject;
    } else {
      return super.format(argObject, argContext, argLocale);
    }

    decObj = decObj.negate();
    return super.format(decObj, argContext, argLocale);
  }
}
