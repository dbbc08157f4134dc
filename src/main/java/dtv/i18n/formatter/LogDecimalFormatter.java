package dtv.i18n.formatter;

import dtv.util.ThreadSafeFormat;

import java.text.DecimalFormatSymbols;
import java.text.Format;

/**
 * This class extends {@link DecimalFormatter} It is designed to allow for system-wide standardized
 * formatting decimal numbers in logs. It formats using fixed separator symbols regardless of the
 * default locale.
 */
public class LogDecimalFormatter
    extends DecimalFormatter {

  /**
   * Returns a new thread-safe formatter using the specified format, with '.' as the decimal
   * separator, ',' as the grouping separator and '-' as the minus sign.
   *
   * @param argDecimalFormat a valid decimal format pattern
   * @return a new instance of a thread-safe number formatter
   */
  @Override
  protected Format makeFormat(String argDecimalFormat) {
    // Fixed symbols make log output the same on every machine. With "#,##0.00", 1234.5 always
    // prints 1,234.50. Any symbol not set here still comes from the default locale.
    DecimalFormatSymbols sym = new DecimalFormatSymbols();
    sym.setDecimalSeparator('.');
    sym.setGroupingSeparator(',');
    sym.setMinusSign('-');

    return ThreadSafeFormat.getDecimalInstance(argDecimalFormat, sym);
  }
}
