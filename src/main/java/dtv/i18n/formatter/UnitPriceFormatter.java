package dtv.i18n.formatter;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.ResourceException;
import dtv.util.StringUtils;
import dtv.util.UnitPrice;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats unit prices as money followed by the per-unit symbol of their unit of measure.
 */
public class UnitPriceFormatter
    extends MoneyFormatter {

  private static final Logger logger_ = LogManager.getLogger(UnitPriceFormatter.class);

  @Inject
  private FormattableFactory _formattables;

  /**
   * Creates an instance of {@code UnitPriceFormatter}.
   *
   * @param argFormatterType This parameter will be ignored, so can be null.
   */
  public UnitPriceFormatter(final FormatterType argFormatterType) {
    // The argument is ignored, so the base type is always MONEY and currency subtypes derive from
    // it.
    super(FormatterType.MONEY);
  }

  /**
   * See {@link IOutputFormatter} for discussion on output context and see {@link IBaseFormatter} for notes on the
   * formatter lifecycle.
   *
   * @param argObject  {@code Object}
   * @param argContext {@code OutputContextType}
   * @param argLocale  {@code Locale}
   * @return {@code String}
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {

    String currencyCode = getCurrencyCode(argObject);
    // Derives a currency-specific subtype of MONEY, so each currency can have its own pattern.
    FormatterType newType = formatterType_.deriveSubtype(currencyCode);
    String unitOfMeasureCode = getUnitOfMeasureCode(argObject);

    String formatPattern = null;
    String unitOfMeasureSymbolPerUnit = null;
    try {
      // A missing currency-specific pattern either throws or yields null; both cases fall through
      // to the default money pattern below.
      formatPattern = _formatPatternFactory.getFormatPattern(newType, argContext, argLocale);
    } catch (ResourceException rex) {
      logger_.debug(
          "A currency-specific money format was not found for currency ["
          + currencyCode
          + "]. As a result, the default format will be used.");
    }
    if (formatPattern == null) {
      formatPattern = _formatPatternFactory.getFormatPattern(formatterType_, argContext, argLocale);
    }

    // The per-unit symbol is looked up only for a UnitPrice that has a unit of measure code;
    // anything else formats as plain money.
    if (unitOfMeasureCode != null) {
      unitOfMeasureSymbolPerUnit = _formattables.getSimpleFormattable(
          unitOfMeasureCode,
          FormatterType.UNIT_OF_MEASURE_SYMBOL_PER_UNIT).toString(argContext);
    }

    NumberFormat format = getFormat(argContext, argLocale, formatPattern);
    Object actualObj = preFormat(argObject, format);
    try {
      // String input is parsed and replaces the result of preFormat().
      if (argObject instanceof String) {
        actualObj = parseObject((String) argObject, argContext, argLocale);
      }

      String formattedValue = format.format(actualObj);
      if (formattedValue == null) {
        return "";
      }

      // The symbol is appended directly with no separator, unlike the spaced unit in
      // QuantityFormatter.
      return StringUtils.isEmpty(unitOfMeasureSymbolPerUnit) ?
             formattedValue :
             formattedValue + unitOfMeasureSymbolPerUnit;
    } catch (Exception ex) {
      logger_.error("Could not format [" + argObject + "] as a Decimal value!", ex);
    }
    return "";
  }

  /**
   * This method obtains the unit of measure code from the supplied unit price object.
   *
   * @param argObj The supplied unit price {@code Object}
   * @return The unit of measure code
   */
  private String getUnitOfMeasureCode(final Object argObj) {
    String unitOfMeasureCode = null;
    // Returns null for anything that is not a UnitPrice and for a UnitPrice without a code.
    if (argObj instanceof UnitPrice && ((UnitPrice) argObj).getUnitOfMeasureCode() != null) {
      unitOfMeasureCode = ((UnitPrice) argObj).getUnitOfMeasureCode();
    }
    return unitOfMeasureCode;
  }
}
