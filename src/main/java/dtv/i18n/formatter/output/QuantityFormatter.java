/*
 * Formats every non-null value with the shared quantity formatter in the configured output
 * context. The context defaults to DEFAULT and can be replaced by name.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.util.Locale;

/**
 * Formats a quantity value using the quantity formatter.
 */
public class QuantityFormatter implements IOutputFormatter {

  private final IFormatter formatter_ = FormatterFactory.getInstance()
      .getQuantityFormatter();

  private OutputContextType context_;

  public QuantityFormatter() {
    this(OutputContextType.DEFAULT);
  }

  public QuantityFormatter(OutputContextType argContext) {
    context_ = argContext;
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    // A null locale selects the two-argument call, so the locale choice is left to the quantity
    // formatter.
    return (argLocale == null) ? formatter_.format(o, context_) : formatter_.format(o, context_, argLocale);
  }

  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    // A name that does not resolve leaves the context unchanged.
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
