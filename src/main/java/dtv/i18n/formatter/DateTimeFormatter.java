/*
 * Formats and parses dates with a pattern chosen by formatter type, context and locale from the
 * FormatPatternFactory. Each locale and pattern pair maps to one ThreadSafeFormat date instance.
 * These are held in a static map shared by all instances and subclasses, so formatters of
 * different types with the same pattern reuse one format. Formatting failures are logged and give
 * an empty string, whereas parse failures are thrown to the caller.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.util.ThreadSafeFormat;

import java.text.Format;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formatter used for date and time objects. Format patterns are retrieved from the
 * {@link FormatPatternFactory} and the resulting formats are cached per locale and pattern.
 * 
 */
public class DateTimeFormatter extends AbstractFormatter {
  private final static Logger LOG = LogManager.getLogger(DateTimeFormatter.class);

  protected final static Map<CacheKey, Format> cache_ = Collections.synchronizedMap(new HashMap<CacheKey, Format>());

  private final FormatterType formatterType_;

  @Inject
  protected FormatPatternFactory _formatPatternFactory;

  public DateTimeFormatter(FormatterType formatterType) {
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
    if (!(obj instanceof DateTimeFormatter)) {
      return false;
    }
    DateTimeFormatter compareFormatter = (DateTimeFormatter) obj;
    // Equality ignores the subclass, so any two DateTimeFormatter instances with equal types are
    // equal; hashCode matches by using the type alone.
    return formatterType_.equals(compareFormatter.formatterType_);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }
    String formatPattern = getPattern(argContext, argLocale);

    Format format = getFormat(new CacheKey(argLocale, formatPattern));

    try {
      // Any exception from the cached format is caught below, so callers get an empty string
      // instead.
      String formattedValue = format.format(argObject);

      return (formattedValue != null) ? formattedValue : "";
    } catch (Exception ex) {
      // Log at error level but return an empty string for data that cannot be formatted.
      LOG.error("Could not format [" + argObject + "] as a Date value!", ex);

      return "";
    }
  }

  @Override
  public int hashCode() {
    final int prime = 49;
    int result = 1;
    result = prime * result + ((formatterType_ == null) ? 0 : formatterType_.hashCode());
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) throws ParseException {
    // The pattern is looked up before the empty check, so the factory is consulted even for empty
    // text.
    String formatPattern = getPattern(argContext, argLocale);
    if (StringUtils.isEmpty(argFormattedText)) {
      return null;
    }
    Format format = getFormat(new CacheKey(argLocale, formatPattern));
    // ParseException is not caught here, unlike the formatting path.
    return format.parseObject(argFormattedText);
  }

  protected Format getFormat(CacheKey key) {
    Format format = cache_.get(key);
    // Two threads missing the same key at once may each build a format; the later put simply
    // replaces the earlier.
    if (format == null) {
      format = ThreadSafeFormat.getDateInstance(key.formatPattern(), key.locale());
      cache_.put(key, format);
    }
    return format;
  }

  protected String getPattern(OutputContextType argContext, Locale argLocale) {
    return _formatPatternFactory.getFormatPattern(formatterType_, argContext, argLocale);
  }

  protected static class CacheKey extends CompositeObject.TwoPiece<Locale, String> {
    private static final long serialVersionUID = 1L;

    CacheKey(Locale l, String str) {
      super(l, str);
    }

    /**
     * The pattern is the second piece and the locale the first, matching the constructor's
     * argument order.
     */
    String formatPattern() {
      return this.b();
    }

    Locale locale() {
      return this.a();
    }
  }
}
