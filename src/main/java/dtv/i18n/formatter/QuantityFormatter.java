/*
 * Formats Quantity values as a locale number carrying exactly the quantity's own scale, followed
 * by the separator and the symbol of its unit of measure. Values of any other type are left to the
 * DecimalFormatter superclass. The number pattern comes from the inherited pattern factory and the
 * unit symbol from the injected formattable factory. Any exception during formatting is logged and
 * turns into empty text.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.NumberUtils;
import dtv.util.Quantity;
import dtv.util.StringUtils;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class QuantityFormatter extends DecimalFormatter {

  private static final Logger logger_ = LogManager.getLogger(QuantityFormatter.class);

  @Inject
  protected FormattableFactory _formattables;
  /**
   * Placed between the number and the unit symbol; it defaults to one space and can be changed
   * through the setter.
   */
  private String separator_ = " ";

  public QuantityFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if(argObject == null){
      return "";
    }
    Quantity quantity =  argObject instanceof Quantity ? (Quantity) argObject : null;
    // A non-Quantity value skips the scale and unit steps entirely.
    if(quantity == null) return super.format(argObject, argContext, argLocale);

    String formatPattern = _formatPatternFactory.getFormatPattern(getFormatterType(), argContext, argLocale);
    NumberFormat format = getFormat(argLocale, formatPattern);
    // Setting both the minimum and the maximum to the scale pins the digit count: with scale 2,
    // 1.5 shows as "1.50".
    format.setMaximumFractionDigits(quantity.getQtyScale());
    format.setMinimumFractionDigits(quantity.getQtyScale());
    
    String unit = _formattables.getSimpleFormattable(
        quantity.getUnitOfMeasureCode(),
        FormatterType.UNIT_OF_MEASURE_SYMBOL
    ).toString(argContext);

    Object actualObj = argObject;

    try {
      if (argObject instanceof String) {
        actualObj = NumberUtils.toBigDecimal((String) argObject, argLocale);
      }

      String formattedValue = format.format(actualObj);

      if (formattedValue == null) {
        return "";
      }

      // If the unit symbol is empty, the number stands alone; otherwise, with the default
      // separator and a symbol "kg", the result reads "1.50 kg".
      return StringUtils.isEmpty(unit) ? formattedValue : formattedValue + separator_ + unit;
    } catch (Exception ex) {
      // The error is logged and control falls through to the empty result below.
      logger_.error("Could not format [" + argObject + "] as a Decimal value!", ex);
    }
    return "";
  }

  public String getSeparator() {
    return separator_;
  }

  public void setSeparator(String argSeparator) {
    separator_ = argSeparator;
  }
}
