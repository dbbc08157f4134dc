/*
 * Converts a millisecond count, given as a String or a BigDecimal, into hours with two decimal
 * places as plain text. Parsing back is not supported and always returns null.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Locale;

public class MillsToHoursFormatter
    extends AbstractFormatter
    implements IOutputFormatter {

  public MillsToHoursFormatter(FormatterType argType) {
  }

  public MillsToHoursFormatter() {
  }

  @Override
  public String format(Object argObject, Locale argLocale) {
    BigDecimal scheduleMills = BigDecimal.ZERO;
    if (argObject instanceof String) {
      // A string that is not numeric makes the BigDecimal constructor throw NumberFormatException.
      scheduleMills = new BigDecimal((String) argObject);
    } else if (argObject instanceof BigDecimal) {
      scheduleMills = (BigDecimal) argObject;
    } else {
      // Null and every other type give the fixed text 0.00 instead of a computed value.
      return "0.00";
    }
    // The quotient keeps two fraction digits and is rounded half up, so a quotient of 1.005
    // becomes 1.01.
    BigDecimal scheduleHours = scheduleMills.divide(DateUtils.MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);

    return scheduleHours.toString();
  }

  @Override
  public String format(Object argObj, OutputContextType argContext, Locale argLocale) {
    return this.format(argObj, argLocale);
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
      throws ParseException {
    return null;
  }
}
