package dtv.i18n.formatter.output;

import dtv.i18n.OutputContextType;

import java.util.Locale;

/**
 * Formatter used to format numeric values and includes the minus sign on
 * negative values.
 * 
 * 
 */
public class NumericFormatter implements IOutputFormatter {

  protected OutputContextType context_ = OutputContextType.DEFAULT;

  public NumericFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    // Plain toString keeps the minus sign on negative values, and no locale formatting is applied.
    return o.toString();
  }

  /**
   * An unknown context name leaves the current context unchanged.
   */
  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
