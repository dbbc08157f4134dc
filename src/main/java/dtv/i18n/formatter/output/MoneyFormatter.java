/*
 * Formats a monetary amount in the configured output context. It uses the shared accounting
 * formatter, or the money formatter once currency symbols are turned on. Null gives an empty
 * string.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.util.Locale;

/**
 * Formats a monetary amount; the configuration determines whether or not the currency symbol
 * is included.
 */
public class MoneyFormatter implements IOutputFormatter {

  private IFormatter formatter_ = FormatterFactory.getInstance().getAccountingFormatter();

  private OutputContextType context_ = OutputContextType.DEFAULT;

  public MoneyFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    return (argLocale == null) ?
        formatter_.format(o, context_) :
        formatter_.format(o, context_, argLocale);
  }

  public void setIncludeCurrencySymbol(String argIncludeSymbol) {
    // Only a value equal to "true", ignoring case, switches formatters, and nothing switches back.
    if (Boolean.valueOf(argIncludeSymbol)) {
      this.formatter_ = FormatterFactory.getInstance().getMoneyFormatter();
    }
  }

  public void setOutputContext(String argContextName) {
    // A name that does not resolve leaves the current context in place.
    OutputContextType newContext = OutputContextType.forName(argContextName);
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
