package dtv.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Date constants and parsing, all in the default time zone.
 */
public final class DateUtils {

  public static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(60L * 60L * 1000L);

  /** Parses yyyy-MM-dd. */
  public static Date parseDate(String argText) {
    return parse("yyyy-MM-dd", argText);
  }

  /** Parses yyyy-MM-dd'T'HH:mm:ss. */
  public static Date parseIso(String argText) {
    return parse("yyyy-MM-dd'T'HH:mm:ss", argText);
  }

  /** A time of day written as the integer HHMM, e.g. 1430, on 1970-01-01. */
  public static Date timeInt2Date(Integer argTime) {
    return parseIso(String.format("1970-01-01T%02d:%02d:00", argTime / 100, argTime % 100));
  }

  private static Date parse(String argPattern, String argText) {
    try {
      return FastDateFormat.getInstance(argPattern).parse(argText);
    } catch (ParseException ex) {
      throw new IllegalArgumentException("Not a date [" + argText + "] for " + argPattern, ex);
    }
  }

  private DateUtils() {}
}
