/*
 * Formats a Date as a two-digit month, a slash and the last two digits of the year; any other
 * non-null value passes through as its string form.
 */
package dtv.i18n.formatter.output;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a credit card expiration date as MM/YY.
 */
public class CreditCardExpFormatter implements IOutputFormatter {

  private static Calendar CALENDAR = Calendar.getInstance();

  public CreditCardExpFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    if (o instanceof Date) {
      return formatDate((Date) o);
    }
    return o.toString();
  }

  private String formatDate(int argYear, int argMonth) {
    StringBuilder sb = new StringBuilder(5);
    if (argMonth < 10) {
      sb.append('0');
    }
    sb.append(argMonth);
    sb.append('/');
    // Only the last two year digits remain and each part is zero-padded, so month 3 with a year
    // ending in 05 gives 03/05.
    int year = argYear % 100;
    if (year < 10) {
      sb.append('0');
    }
    sb.append(year);
    return sb.toString();
  }

  private String formatDate(Date argDate) {
    int month;
    int year;
    // One static Calendar is shared by every instance, so setting and reading it is locked to keep
    // concurrent calls from mixing values.
    synchronized (CALENDAR) {
      CALENDAR.setTime(argDate);
      month = CALENDAR.get(Calendar.MONTH) + 1; // 0-based to 1-based
      year = CALENDAR.get(Calendar.YEAR);
    }
    return formatDate(year, month);
  }

}
