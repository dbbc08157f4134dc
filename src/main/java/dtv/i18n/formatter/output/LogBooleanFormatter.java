/*
 * Reduces a value to "true" or "false"; null gives an empty string.
 */
package dtv.i18n.formatter.output;

import java.util.Collection;
import java.util.Locale;

/**
 * Formats a value as a boolean string.
 */
public class LogBooleanFormatter implements IOutputFormatter {

  public LogBooleanFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    if (o instanceof Boolean) {
      return ((Boolean) o).toString();
    }
    if (o instanceof Collection) {
      return String.valueOf(!((Collection) o).isEmpty());
    }
    if (o instanceof Number) {
      // Truncating to int means 0.5 counts as zero and gives "false".
      return String.valueOf(((Number) o).intValue() != 0);
    }
    // Only a string equal to "true", ignoring case, gives "true".
    return Boolean.valueOf(o.toString()).toString();
  }
}
