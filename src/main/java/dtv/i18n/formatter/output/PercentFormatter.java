/*
 * Formats BigDecimal values with the shared percent formatter in the configured output context,
 * using the locale-specific call when a locale is given.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Formats a BigDecimal value as a percentage; other values use their string form.
 */
public class PercentFormatter implements IOutputFormatter {

  private final IFormatter formatter_ = FormatterFactory.getInstance()
      .getPercentFormatter();

  private OutputContextType context_;

  public PercentFormatter() {
    this(OutputContextType.DEFAULT);
  }

  public PercentFormatter(OutputContextType argContext) {
    context_ = argContext;
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    if (o instanceof BigDecimal) {
      return (argLocale == null) ? formatter_.format(o, context_)
          : formatter_.format(o, context_, argLocale);
    }
    // Any other non-null type, such as a Double or an Integer, bypasses the percent formatter and
    // appears as its plain string form.
    return o.toString();
  }

  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    // A name that does not resolve keeps the current context.
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
