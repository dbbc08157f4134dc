package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * Formats a value into output text.
 */
public interface IOutputFormatter {

  /**
   * argLocale may be null; most implementations then fall back to formatting without a locale.
   */
  public String format(Object o, Locale argLocale);
}
