package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class formats an ordinal day of the week (1 through 7, counted from the locale setting of
 * the first day of the week) into a short-version text representation of the corresponding day of
 * the week. For example, the first day of the week for the American locale is Sunday, so an
 * ordinal value of 3 will map to Tuesday for this locale. Values that are not integers are
 * formatted as regular date/time values.
 *
 *
 */
public class DayOfWeekOrdinalShortFormatter
    extends DateTimeFormatter {

  /**
   * Creates a new instance of {@link DayOfWeekOrdinalShortFormatter}
   *
   * @param argFormatterType the formatter type
   */
  public DayOfWeekOrdinalShortFormatter(FormatterType argFormatterType) {
    super(argFormatterType);
  }

  /**
   * Formats an "ordinal day of the week" object to a text-based representation of the day using the
   * specified locale and the {@link FormatterType#DAY_OF_WEEK_SHORT} formatter type.
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    // A non-null argument that is not a String fails this cast. Only non-integer strings reach the
    // date fallback below.
    if (NumberUtils.isInteger((String) argObject)) {
      int day = NumberUtils.parseInteger((String) argObject);
      // 2018-01-07 is a Sunday
      Date dt = DateUtils.parseDate("2018-01-07");
      Calendar calendar = Calendar.getInstance(argLocale);
      calendar.setTime(dt);
      int firstDayOfWeek = calendar.getFirstDayOfWeek();
      // Adding day + firstDayOfWeek - 2 days to the Sunday lands on the requested ordinal. For a
      // Sunday-first locale (1), 3 adds 2 and gives Tuesday. For a Monday-first locale (2), 1 adds
      // 1 and gives Monday. Values outside 1 to 7 wrap around the week, so 8 acts as 1.
      calendar.add(Calendar.DAY_OF_MONTH, day + (firstDayOfWeek - 2));
      // The first letter is upper-cased whatever case the locale's short day name uses.
      return StringUtils.ensureFirstUpperCase(super.format(calendar.getTime(), argContext, argLocale));
    }
    return super.format(argObject, argContext, argLocale);
  }

  /**
   * Returns the locale-dependent pattern associated with the {@link FormatterType#DAY_OF_WEEK_SHORT}
   * formatter type.
   *
   * @param argContext - the {@link OutputContextType} to be used
   * @param argLocale - the {@link Locale} associated with the pattern being retrieved
   */
  @Override
  protected String getPattern(OutputContextType argContext, Locale argLocale) {
    return _formatPatternFactory.getFormatPattern(FormatterType.DAY_OF_WEEK_SHORT, argContext,
                                                  argLocale);
  }
}
