package dtv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Conversions between numbers and their localized text.
 */
public final class NumberUtils {

  /**
   * Parses localized number text, e.g. "1,234.5" for en_US. Returns null when the text is not a
   * number; a null locale means the default one.
   */
  public static BigDecimal toBigDecimal(String argText, Locale argLocale) {
    NumberFormat format = NumberFormat.getInstance((argLocale == null) ? Locale.getDefault() : argLocale);
    return toBigDecimal(argText, format, null);
  }

  /**
   * Parses the whole text with the given format, or returns the default value when the text is not
   * a number.
   */
  public static BigDecimal toBigDecimal(String argText, NumberFormat argFormat, BigDecimal argDefault) {
    if (argText == null) {
      return argDefault;
    }
    NumberFormat format = (NumberFormat) argFormat.clone();
    if (format instanceof DecimalFormat) {
      ((DecimalFormat) format).setParseBigDecimal(true);
    }
    String text = argText.trim();
    ParsePosition position = new ParsePosition(0);
    Number number = format.parse(text, position);
    if ((number == null) || (position.getIndex() != text.length())) {
      return argDefault;
    }
    return (number instanceof BigDecimal) ? (BigDecimal) number : new BigDecimal(number.toString());
  }

  /** Converts the number to a BigDecimal of the given scale. */
  public static BigDecimal toBigDecimal(Number argNumber, int argScale, RoundingMode argRoundingMode) {
    BigDecimal value = (argNumber instanceof BigDecimal) ? (BigDecimal) argNumber
        : new BigDecimal(argNumber.toString());
    return value.setScale(argScale, argRoundingMode);
  }

  /** Whether the text is an integer; false for null. */
  public static boolean isInteger(String argText) {
    try {
      parseInteger(argText);
      return true;
    } catch (NumberFormatException ex) {
      return false;
    }
  }

  /** Parses integer text. */
  public static int parseInteger(String argText) {
    if (argText == null) {
      throw new NumberFormatException("null");
    }
    return Integer.parseInt(argText.trim());
  }

  private NumberUtils() {}
}
