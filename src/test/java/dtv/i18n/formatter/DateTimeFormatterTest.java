/*
 * Checks the wired date and time formatters, looked up by type name through I18nContext.formatter.
 * The round trip formats one fixed moment with every listed type in US and Canadian French, parses
 * the text and formats the parsed date again. It requires the same text both times, so types that
 * drop fields pass as long as they are stable.
 */
package dtv.i18n.formatter;

import static dtv.i18n.I18nContext.formatter;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DateTimeFormatterTest {
  private static final OutputContextType VIEW = OutputContextType.VIEW;
  private static final Locale US = Locale.US;
  /**
   * GregorianCalendar counts months from zero, so 11 is the twelfth month; seconds are set so the
   * ISO type shows them.
   */
  private static final Date DATE = new GregorianCalendar(2026, 11, 17, 14, 30, 5).getTime();
  private static final String[] DATE_TYPES = {"DateShort", "DateMedium", "DateLong", "DateFull",
    "DateIso", "DateMonthNameDay", "DateMonthNameDayYear", "DateYear", "BirthDate", "DateTimeShort",
    "DateTimeMedium", "DateTimeLong", "DateTimeFull", "DateTimeIso", "TimeShort", "TimeMedium",
    "TimeLong", "TimeFull", "DateExpirationLong", "DateExpirationShort", "DateExpirationShortAlt",
    "DayOfWeekShort", "DayOfWeekLong", "DayOfWeekTimeLong", "MonthOfYearLong", "MonthOfYearShort",
    "InputDate", "InputMonthDay", "InputTimeShort", "InputTimeMedium", "InputTimeLong"};

  @Test
  void eachDateAndTimeTypeFormatsAndParsesItsOwnOutput() throws Exception {
    for (String type : DATE_TYPES) {
      for (Locale locale : new Locale[] {US, Locale.CANADA_FRENCH}) {
        String text = formatter(type).format(DATE, VIEW, locale);
        Date parsed = (Date) formatter(type).parseObject(text, VIEW, locale);
        assertEquals(text, formatter(type).format(parsed, VIEW, locale), type + " " + locale);
      }
    }
    assertEquals("12/17/2026", formatter("DateShort").format(DATE, VIEW, US));
    assertEquals("17 d\u00e9cembre 2026", formatter("DateLong").format(DATE, VIEW, Locale.CANADA_FRENCH));
    assertEquals("2026-12-17T14:30:05", formatter("DateTimeIso").format(DATE, VIEW, US));
  }

  @Test
  void emptyTextParsesToNullAndBadTextThrows() throws Exception {
    assertNull(formatter("DateShort").parseObject("", VIEW, US));
    assertThrows(ParseException.class, () -> formatter("DateShort").parseObject("someday", VIEW, US));
    // A value that is no date formats as empty text instead of throwing.
    assertEquals("", formatter("DateShort").format("not a date", VIEW, US));
  }

  @Test
  void specialTimeFormatters() {
    // 5,400,000 milliseconds is 1.5 hours, shown with two decimals; the same value as an int is
    // expected to give 0.00.
    assertEquals("1.50", formatter("MillsToHours").format(new BigDecimal(5400000), VIEW, US));
    assertEquals("0.00", formatter("MillsToHours").format(5400000, VIEW, US));
    // 1430 is read as hours and minutes and shown in the US 12-hour style; 0 is midnight and null
    // gives empty text.
    assertEquals("2:30 PM", formatter("StringTimeShort").format(1430, VIEW, US));
    assertEquals("12:00 AM", formatter("StringTimeShort").format("0", VIEW, US));
    assertEquals("", formatter("StringTimeShort").format(null, VIEW, US));
  }

  @Test
  void dayOfWeekOrdinalsCountFromTheLocalesFirstDay() {
    // 2026-12-17 is a Thursday; the week starts on Sunday in the US and on Monday in France.
    assertEquals("5", formatter("DayOfWeekOrdinal").format("2026-12-17", VIEW, US));
    assertEquals("4", formatter("DayOfWeekOrdinal").format("2026-12-17", VIEW, Locale.FRANCE));
    // Given an ordinal, the short type names that weekday, counting from Sunday in the US and from
    // Monday in France; a full date is not an ordinal and gives empty text.
    assertEquals("Tue", formatter("DayOfWeekOrdinalShort").format("3", VIEW, US));
    assertEquals("Lun.", formatter("DayOfWeekOrdinalShort").format("1", VIEW, Locale.FRANCE));
    assertTrue(formatter("DayOfWeekOrdinalShort").format("2026-12-17", VIEW, US).isEmpty());
  }
}
