package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.NumberUtils;
import dtv.util.ThreadSafeFormat;
import dtv.util.ThreadSafeNumberFormat;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class formats a number using the specified {@link DecimalFormat} pattern.
 *
 *
 */
public class DecimalFormatter
    extends AbstractNumberFormatter
    implements IOutputFormatter {

  /**
   * This constructor leaves format_ null, so format(Object, Locale) throws until setFormat is
   * called.
   */
  public DecimalFormatter() {
    super(FormatterType.DECIMAL);
    format_ = null;
  }

  /**
   * format_ also starts out null here, so setFormat must still be called before format(Object,
   * Locale).
   */
  public DecimalFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  /**
   * Formats an object using the {@link #format_} field. If
   * {@link #format_} is not set properly during initialization, an
   * {@link IllegalStateException} will be thrown.
   *
   * @param o the object to be formatted
   * @param argLocale the locale for this format operation (not used)
   * @return a text representation for the specified object
   * @throws IllegalStateException if the {@link #format_} field is not properly set
   */
  @Override
  public String format(Object o, Locale argLocale) {
    // This path uses only format_ and ignores the locale and the pattern factory. parseObject uses
    // the factory pattern instead, so the two can disagree.
    if (format_ == null) {
      throw new IllegalStateException("format has not been set");
    }

    try {
      // A null input falls through to nullRepresentation_, which is "" unless it has been set.
      if (o != null) {
        return format_.format(o);
      }
    } catch (Exception ex) {
      // A value the Format cannot handle, such as a non-numeric String, is logged and returned as
      // its plain string instead of throwing.
      logger_.error("CAUGHT EXCEPTION", ex);
      return String.valueOf(o);
    }
    return nullRepresentation_;
  }

  /**
   * Converts a text-based representation of a decimal value to a big decimal value.
   *
   * @param argFormattedText the text representation to be converted
   * @param argContext the {@link OutputContextType} to be used for this conversion
   * @param argLocale the locale to be used for this conversion
   * @return the converted numeric value as a big decimal, or null if it could not be parsed
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    String formatPattern = _formatPatternFactory.getFormatPattern(getFormatterType(),
                                                                  argContext, argLocale);
    NumberFormat format = getFormat(argLocale, formatPattern);
    // A null result means the text could not be parsed; it is only logged and then returned to the
    // caller.
    Object bd = NumberUtils.toBigDecimal(argFormattedText, format, null);
    if (bd == null) {
      logger_.warn("Error parsing numeric string [" + argFormattedText + "]");
    }
    return bd;
  }

  /**
   * Sets the format using the specified string pattern. This method can only
   * be called once.
   *
   * @param argDecimalFormat a valid decimal format pattern
   * @see DecimalFormat#applyPattern(String)
   */
  public void setFormat(String argDecimalFormat) {
    // The format can be set only once. A second call throws even if the pattern is the same.
    if (format_ != null) {
      throw new IllegalStateException("format_ has already been set");
    }
    format_ = makeFormat(argDecimalFormat);
  }

  /**
   * Sets the representation for null.
   *
   * @param argNullRepresentation the value to be used if the value being formatted is "null"
   */
  public void setIfNull(String argNullRepresentation) {
    // Same as setNullRepresentation.
    this.setNullRepresentation(argNullRepresentation);
  }

  /**
   * Sets the representation for null.
   *
   * @param argNullRepresentation the value to be used if the value being formatted is "null"
   */
  public void setNullRepresentation(String argNullRepresentation) {
    nullRepresentation_ = argNullRepresentation;
  }

  /**
   * Retrieves a new instance of the {@link java.text.NumberFormat} class to be used by this class.
   *
   * @param argLocale the locale to be used to retrieve the correct number format
   * @param argFormatPattern the formatter pattern to be used
   */
  @Override
  protected NumberFormat getFormat(Locale argLocale, String argFormatPattern) {
    NumberFormat format = NumberFormat.getInstance(argLocale);
    // If the locale does not yield a DecimalFormat, the pattern is not applied and the locale's
    // default number format is returned.
    if (format instanceof DecimalFormat) {
      ((DecimalFormat) format).applyPattern(argFormatPattern);
    } else {
      logger_.warn("[" + argLocale + "] does not support decimal formats!");
    }
    return format;
  }

  /**
   * Creates a thread-safe instance of the {@link NumberFormat} class, using the specified locale
   * and formatter pattern.
   */
  @Override
  protected ThreadSafeNumberFormat getNewFormat(Locale locale, String argPattern) {
    return new ThreadSafeNumberFormat() {

      private static final long serialVersionUID = 1L;

      @Override
      protected NumberFormat initialValue() {
        // Each thread gets its own NumberFormat instance. Unlike getFormat, the cast is not
        // checked, so a non-DecimalFormat instance throws ClassCastException.
        NumberFormat decimalInstance = NumberFormat.getInstance(locale);
        ((DecimalFormat) decimalInstance).applyPattern(argPattern);
        return decimalInstance;
      }
    };
  }

  /**
   * Creates a new thread-safe formatter using the specified format, by means of the
   * {@link ThreadSafeFormat#getDecimalInstance(String)} method.
   *
   * @param argDecimalFormat a valid decimal format pattern
   * @return a new instance of a thread-safe number formatter
   */
  protected Format makeFormat(String argDecimalFormat) {
    // Subclasses override this method to change the symbols; LogDecimalFormatter is one example.
    return ThreadSafeFormat.getDecimalInstance(argDecimalFormat);
  }

  /** The message handler for this class. */
  private static final Logger logger_ = LogManager.getLogger(DecimalFormatter.class);

  /** The format to be used for this instance. */
  private Format format_;

  /** The string value that should be used when formatting a null value. */
  private String nullRepresentation_ = "";
}
