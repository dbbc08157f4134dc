package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.ThreadSafeNumberFormat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class formats a percent value.
 *
 *
 */
public class PercentFormatter
    extends AbstractNumberFormatter {

  public PercentFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  /**
   * Formats a numeric value (or its string representation) as a percent using the format pattern of
   * this formatter's type for the specified context and locale.
   *
   * @param argObject - the value to be formatted
   * @param argContext - the {@link OutputContextType} to be used
   * @param argLocale - the {@link Locale} with which to format the value
   *
   * @return the formatted percent value as a String, or an empty string if it could not be formatted
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    String formattedValue = null;
    if (argObject != null) {
      String formatPattern = _formatPatternFactory.getFormatPattern(getFormatterType(),
                                                                    argContext,
                                                                    argLocale);
      NumberFormat format = getFormat(argLocale, formatPattern);

      Object actualObj = argObject;
      // A pattern containing % makes DecimalFormat multiply by 100. The two extra digits therefore
      // match what the percent display shows. With at most 1 fraction digit, 0.12345 is held as
      // 0.123 and shows as 12.3%.
      try {
        if (argObject instanceof String) {
          actualObj = NumberUtils.toBigDecimal((String) argObject, argLocale);
        }

        // Keep two digits of precision beyond the format's maximum fraction digits.
        actualObj = NumberUtils.toBigDecimal((Number) actualObj,
                                             format.getMaximumFractionDigits() + 2,
                                             RoundingMode.HALF_UP);
        formattedValue = format.format(actualObj);
      } catch (Exception ex) {
        // A non-numeric object fails the cast to Number and ends up here, so the method returns
        // "".
        logger_.error("Could not format [" + argObject + "] as a Decimal value!", ex);
      }
    }

    // null input and failed formatting both give "".
    return StringUtils.nonNull(formattedValue);
  }

  @Override
  public Object parseObject(String formattedText, OutputContextType argContext, Locale argLocale) {
    Object parsedValue = null;

    String formatPattern = _formatPatternFactory.getFormatPattern(getFormatterType(),
                                                                  argContext, argLocale);
    NumberFormat format = getFormat(argLocale, formatPattern);

    try {
      // parse(String) reads from the start of the text and ignores anything after the number. A %
      // pattern also divides the parsed value by 100. Text with no number throws ParseException,
      // and the method returns null.
      Number number = format.parse(formattedText);

      // Convert to BigDecimal with two digits beyond the format's maximum fraction digits
      parsedValue = NumberUtils.toBigDecimal(number,
                                             format.getMaximumFractionDigits() + 2,
                                             RoundingMode.HALF_UP);
    } catch (ParseException ex) {
      logger_.warn("Error parsing numeric string [" + formattedText + "]", ex);
    }

    return parsedValue;
  }

  @Override
  protected NumberFormat getFormat(Locale argLocale, String argFormatPattern) {
    // Formats are cached by locale and pattern; on a miss, a per-thread format is created and
    // stored.
    CacheKey key = new CacheKey(argLocale, argFormatPattern);
    NumberFormat format = formatCache().get(key);
    if (format == null) {
      format = getNewFormat(argLocale, argFormatPattern);
      formatCache().put(key, format);
    }

    return format;
  }

  @Override
  protected ThreadSafeNumberFormat getNewFormat(Locale locale, String argPattern) {
    return new ThreadSafeNumberFormat() {

      private static final long serialVersionUID = 1L;

      @Override
      protected NumberFormat initialValue() {
        // The plain number instance is used, so any percent scaling comes only from the pattern.
        NumberFormat decimalInstance = NumberFormat.getInstance(locale);
        ((DecimalFormat) decimalInstance).applyPattern(argPattern);
        return decimalInstance;
      }
    };
  }

  /** the handler for this class */
  private static final Logger logger_ = LogManager.getLogger(PercentFormatter.class);

}
