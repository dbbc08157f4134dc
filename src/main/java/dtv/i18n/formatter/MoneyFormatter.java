package dtv.i18n.formatter;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.CompositeObject;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.ResourceException;
import dtv.util.ThreadSafeNumberFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class formats a money value with the specified currency.
 *
 *
 */
public class MoneyFormatter
    extends AbstractFormatter {

  /**
   * formatterType_ is the base type; a subtype is derived from it for each currency code.
   */
  public MoneyFormatter(FormatterType formatterType) {
    super();
    this.formatterType_ = formatterType;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof MoneyFormatter)) {
      return false;
    }

    MoneyFormatter compareFormatter = (MoneyFormatter) obj;
    // Equality uses only formatterType_; the currency code is ignored, so formatters with
    // different codes compare equal. hashCode follows the same rule.
    return this.formatterType_.equals(compareFormatter.formatterType_);
  }

  /**
   * Formats an money object using the specified locale. The format used to format the money may
   * differ
   * based on the currency type of the money being formatted. The format pattern is first retrieved
   * using the formatter type {@link #formatterType_} derived by the
   * {@link FormatterType#deriveSubtype(String)}
   * method with the specified currency type of the money being formatted. If no format string is
   * returned for the currency-based subtype derived from the formatter type, then the base format
   * string is retrieved using the {@link FormatterType} stored in {@link #formatterType_}. This
   * allows a mechanism to override a format, but also allows a fall back on a base format.
   *
   * <p>
   * NOTE: In order to retrieve the proper format for a money object, this method first attempts to
   * obtain
   * the currency code from the {@link Money} object being formatted. If no currency code is
   * available
   * from the Money object, then the currency code from
   * {@link #_currencyCode} is used.
   *
   * @param argObject - the Money object to be formatted
   * @param argContext - the {@link OutputContextType} to be used
   * @param argLocale - the {@link Locale} with which to format the money
   *
   * @return the formatted money value as a String
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }

    // A Money value's own currency takes priority. Otherwise the configured _currencyCode is used,
    // which is null if setCurrencyCode was never called.
    String currencyCode = getCurrencyCode(argObject);

    String formatPattern = null;
    FormatterType newType = formatterType_.deriveSubtype(currencyCode);

    try {
      // If this throws ResourceException or returns null, the base type's pattern is used instead.
      formatPattern = _formatPatternFactory.getFormatPattern(newType, argContext, argLocale);
    } catch (ResourceException rex) {
      // no currency-specific pattern; the base pattern is used below
      logger_.debug("A currency-specific money format was not found for currency [" + currencyCode +
                    "]. As a result, the default format will be used.");
    }

    if (formatPattern == null) {
      formatPattern = _formatPatternFactory.getFormatPattern(formatterType_, argContext,
                                                             argLocale);
    }

    NumberFormat format = getFormat(argContext, argLocale, formatPattern);

    // For String input this result is replaced by the parse below, so preFormat only affects
    // non-String values.
    Object actualObj = preFormat(argObject, format);

    try {
      if (argObject instanceof String) {
        // If the parse returns null, format.format throws, the error is logged, and "" is
        // returned.
        actualObj = parseObject((String) argObject, argContext, argLocale);
      }

      String formattedValue = format.format(actualObj);
      return (formattedValue == null) ? "" : formattedValue;

    } catch (Exception ex) {
      logger_.error("Could not format [" + argObject + "] as a Decimal value!", ex);
    }

    return "";
  }

  public NumberFormat getCurrencyInfo(Object argObject, OutputContextType argContext) {
    // The locale here comes only from the context, and it is looked up before the null check.
    final Locale locale = getLocale(argContext);

    if (argObject == null) {
      return null;
    }

    FormatterType newType = formatterType_.deriveSubtype(getCurrencyCode(argObject));

    // Unlike format, there is no fallback to the base pattern; a ResourceException from the
    // factory reaches the caller.
    String formatPattern = _formatPatternFactory.getFormatPattern(newType, argContext, locale);
    return getFormat(argContext, locale, formatPattern);
  }

  @Override
  public int hashCode() {
    final int prime = 45;
    int result = 1;
    result = prime * result + ((formatterType_ == null) ? 0 : formatterType_.hashCode());
    return result;
  }

  /**
   * Parses the specified text into a big decimal value using the specified locale.
   *
   * @param argFormattedText the text to be parsed
   * @param argContext the {@link OutputContextType} (not used)
   * @param argLocale the locale to be used for this parse operation
   * @return the parsed value
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    return NumberUtils.toBigDecimal(argFormattedText, argLocale);
  }

  public void setCurrencyCode(String argCurrencyCode) {
    _currencyCode = argCurrencyCode;
  }

  /**
   * Retrieves the currency code from the specified object. If a valid Money instance is found
   * and it has a valid currency, then its currency code is used. Otherwise, the configured currency
   * code of this formatter is used.
   *
   * @param argObj - the object to be formatted
   * @return the {@link String} currency code to be used
   */
  protected String getCurrencyCode(Object argObj) {
    // A Money with no currency falls back to the configured code.
    if ((argObj instanceof Money) && (((Money) argObj).getCurrency() != null)) {
      return ((Money) argObj).getCurrency().getCurrencyCode();
    }

    return _currencyCode;
  }

  /**
   * Creates a format object using the specified format pattern, locale, and context information.
   *
   * @param argContext - the {@link OutputContextType} to be used
   * @param argLocale - the {@link Locale} to be used
   * @param argFormatPattern - the format pattern to be used
   *
   * @return a {@link NumberFormat} instance
   */
  protected NumberFormat getFormat(OutputContextType argContext, Locale argLocale,
      String argFormatPattern) {
    // An explicit locale takes precedence over the context's locale.
    Locale locale = ((argLocale == null) ? getLocale(argContext) : argLocale);

    // This static cache is shared by all instances and subclasses and is keyed by locale and
    // pattern. Entries are never removed. The synchronized map makes each single get or put atomic.
    NumberFormat o = formatCache_.get(new CacheKey(locale, argFormatPattern));
    if (o == null) {
      o = getNewFormat(locale, argFormatPattern);
      formatCache_.put(new CacheKey(locale, argFormatPattern), o);
    }

    return o;
  }

  /**
   * Creates a thread-safe instance of the {@link NumberFormat} class, using the specified locale
   * and formatter pattern.
   */
  protected final ThreadSafeNumberFormat getNewFormat(Locale argLocale, String argPattern) {
    // This method is final, so subclasses cannot change how currency formats are built. Each
    // thread gets its own instance.
    return new ThreadSafeNumberFormat() {

      private static final long serialVersionUID = 1L;

      @Override
      protected NumberFormat initialValue() {
        // Starting from the currency instance keeps the locale's currency symbols, while the
        // pattern sets the layout.
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(argLocale);
        ((DecimalFormat) currencyInstance).applyPattern(argPattern);
        return currencyInstance;
      }
    };
  }

  /**
   * Allows the initial value to be processed and updated by subclasses, if necessary. This has no
   * effect
   * on this class, which returns the value passed in.
   *
   * @param obj - the object to be processed
   * @param format - the {@link NumberFormat} object that can be used for this pre-formatting
   *          operation
   *
   * @return the processed object to be formatted
   */
  protected Object preFormat(Object obj, NumberFormat format) {
    // Do nothing.
    return obj;
  }

  /** static map of reusable {@link NumberFormat} instances. */
  private static final Map<CacheKey, NumberFormat> formatCache_ = Collections.synchronizedMap(new HashMap<CacheKey, NumberFormat>());

  /** the handler for this class */
  private static final Logger logger_ = LogManager.getLogger(MoneyFormatter.class);

  /** the "base" formatter type to be used to retrieve formats */
  protected final FormatterType formatterType_;

  /**
   * Pairs a locale with a pattern to key the format cache.
   */
  private static class CacheKey
      extends CompositeObject.TwoPiece<Locale, String> {

    CacheKey(Locale l, String f) {
      super(l, f);
    }

    private static final long serialVersionUID = 1L;
  }

  /** the format pattern factory to be injected */
  @Inject
  protected FormatPatternFactory _formatPatternFactory;

  /** the currency code to use when formatting Money objects */
  private String _currencyCode;

}
