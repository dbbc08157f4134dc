package dtv.i18n.formatter;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.CompositeObject;
import dtv.util.NumberUtils;
import dtv.util.ThreadSafeNumberFormat;

import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base formatter for numeric values. Format patterns are retrieved from the
 * {@link FormatPatternFactory} and the resulting number formats are cached per locale and pattern.
 * 
 */
public abstract class AbstractNumberFormatter extends AbstractFormatter {
  private static final Logger LOG = LogManager.getLogger(AbstractNumberFormatter.class);
  /**
   * Static, so it is shared by every instance and every subclass. It is keyed only by locale and
   * pattern, not by formatter type or class. The synchronized map makes each single get or put
   * atomic.
   */
  private static final Map<CacheKey, NumberFormat> FORMAT_CACHE = Collections.synchronizedMap(new HashMap<CacheKey, NumberFormat>());

  private final FormatterType formatterType_;

  @Inject
  protected FormatPatternFactory _formatPatternFactory;

  public AbstractNumberFormatter(FormatterType formatterType) {
    formatterType_ = formatterType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AbstractNumberFormatter)) {
      return false;
    }
    AbstractNumberFormatter other = (AbstractNumberFormatter) obj;
    // Equality and hashCode depend only on the formatter type, so instances of different
    // subclasses with the same type compare equal.
    return formatterType_.equals(other.formatterType_);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    // Null yields an empty string, never an exception.
    if (argObject == null) {
      return "";
    }

    String formatPattern = _formatPatternFactory.getFormatPattern(formatterType_, argContext, argLocale);
    Format format = getFormat(argLocale, formatPattern);
    Object actualObj = argObject;

    try {
      // String input is first converted to BigDecimal with the same locale. A failed conversion
      // lands in the catch below like any other error.
      if (argObject instanceof String) {
        actualObj = NumberUtils.toBigDecimal((String) argObject, argLocale);
      }
      String formattedValue = format.format(actualObj);
      return (formattedValue != null) ? formattedValue : "";
    } catch (Exception ex) {
      // Log and return an empty string for data that cannot be formatted.
      LOG.error("Could not format [" + argObject + "] as a Decimal value!", ex);
      // Any exception is logged and turned into an empty string, so callers cannot tell bad data
      // from an empty value.
      return "";
    }
  }

  @Override
  public int hashCode() {
    final int prime = 42;
    int result = 1;
    result = prime * result + ((formatterType_ == null) ? 0 : formatterType_.hashCode());
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object parseObject(String formattedText, OutputContextType argContext, Locale argLocale) {
    String formatPattern = _formatPatternFactory.getFormatPattern(formatterType_, argContext, argLocale);
    NumberFormat format = getFormat(argLocale, formatPattern);
    try {
      // Unparseable text is logged and yields null, so no ParseException reaches the caller.
      return format.parse(formattedText);
    } catch (ParseException ex) {
      // Log and return null for text that cannot be parsed.
      LOG.warn("Error parsing numeric string [" + formattedText + "]", ex);
    }
    return null;
  }

  protected Map<CacheKey, NumberFormat> formatCache() {
    return FORMAT_CACHE;
  }

  /**
   * Gets the number format for the given locale and format pattern, creating and caching it if it
   * is not cached yet.
   * 
   * @param argLocale
   *          Locale
   * @param argFormatPattern
   *          the format pattern
   * @return Format
   */
  protected NumberFormat getFormat(Locale argLocale, String argFormatPattern) {
    // Builds a format the first time a locale and pattern pair is seen. Later calls with an equal
    // pair reuse the cached instance.
    CacheKey key = new CacheKey(argLocale, argFormatPattern);
    NumberFormat format = FORMAT_CACHE.get(key);
    if (format == null) {
      // The cached instance is handed to every caller and thread that asks for this pair.
      format = getNewFormat(argLocale, argFormatPattern);
      FORMAT_CACHE.put(key, format);
    }
    return format;
  }

  protected FormatterType getFormatterType() {
    return formatterType_;
  }

  /**
   * Gets a new instance of NumberFormat for the specified {@link Locale} and format pattern.
   * 
   * @param argLocale
   *          An initialized {@code Locale} object.
   * @param argFormatPattern
   *          A {@code String} defining the desired decimal format.
   * @return an instance of {@code NumberFormat}.
   */
  protected abstract ThreadSafeNumberFormat getNewFormat(Locale argLocale, String argFormatPattern);

  /**
   * Locale and pattern pair used as the cache key.
   */
  protected static class CacheKey extends CompositeObject.TwoPiece<Locale, String> {
    private static final long serialVersionUID = 1L;

    CacheKey(Locale l, String str) {
      super(l, str);
    }
  }
}
