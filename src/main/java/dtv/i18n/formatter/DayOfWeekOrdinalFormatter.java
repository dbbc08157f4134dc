package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class formats a date string (YYYY-MM-DD) as the ordinal day of the week, counting from 1 for
 * the first day of the week of the specified locale.
 */
public class DayOfWeekOrdinalFormatter
    extends AbstractFormatter
    implements IOutputFormatter {

  /**
   * The formatter type argument is ignored, so all instances behave alike, which is why equals
   * only checks the class.
   */
  public DayOfWeekOrdinalFormatter(FormatterType argType) {
    // The formatter type is not used.
  }

  public DayOfWeekOrdinalFormatter() {
  }

  @Override
  public boolean equals(Object argObj) {
    return argObj instanceof DayOfWeekOrdinalFormatter;
  }

  @Override
  public String format(Object argObject, Locale argLocale) {
    if (argObject == null) {
      return "";
    }

    // The argument must be a String date; any other non-null type fails this cast with a
    // ClassCastException.
    Date dt = DateUtils.parseDate((String) argObject);
    Calendar calendar = Calendar.getInstance(argLocale);
    calendar.setTime(dt);

    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
    int firstDayOfWeek = calendar.getFirstDayOfWeek();
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and this shifts it so the locale's first
    // day becomes 1. If Monday (2) is first, Sunday gives 1 + 8 - 2 = 7 and Wednesday gives 4 - 1
    // = 3. The result always stays within 1 to 7.
    if (weekDay < firstDayOfWeek) {
      weekDay += 8 - firstDayOfWeek;
    } else {
      weekDay -= firstDayOfWeek - 1;
    }

    return String.valueOf(weekDay);
  }

  @Override
  public String format(Object argObj, OutputContextType argContext, Locale argLocale) {
    return this.format(argObj, argLocale);
  }

  /**
   * Not supported. This method always returns null.
   *
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
      throws ParseException {
    return null;
  }
}
