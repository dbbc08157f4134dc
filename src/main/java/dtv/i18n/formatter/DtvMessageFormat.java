package dtv.i18n.formatter;

import java.text.MessageFormat;

/**
 * Wrapper around the {@link MessageFormat} class that can escape single quotes in the pattern. See
 * {@link #format(String, Object[], boolean)}.
 */
public class DtvMessageFormat {

  public static String format(String pattern, Object[] arguments) {
    // Single quotes are escaped by default.
    return format(pattern, arguments, true);
  }

  public static String format(String argPattern, Object[] arguments, boolean addEscapes) {
    String pattern = argPattern;

    if (addEscapes) {
      // MessageFormat.format() gives single quotes a special meaning. Doubling them makes
      // MessageFormat treat them as literal quotes.
      pattern = pattern.replaceAll("'", "''");
    }

    return MessageFormat.format(pattern, arguments);
  }

}
