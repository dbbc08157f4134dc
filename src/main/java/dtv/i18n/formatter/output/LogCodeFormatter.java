/*
 * Maps a code to a log code. A configured mapping for the exact string wins; otherwise the code is
 * rewritten in camel case after a "dtv:" prefix. Null and empty values give an empty string.
 */
package dtv.i18n.formatter.output;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a code to a "dtv:" prefixed log code, using configured mappings where present.
 */
public class LogCodeFormatter implements IOutputFormatter {

  private final Map<String, String> codeMappings_ = new HashMap<>();

  public LogCodeFormatter() {
    super();
  }

  public void addMapping(String argFrom, String argTo) {
    codeMappings_.put(argFrom, argTo);
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    String s = o.toString();
    if (s.length() == 0) {
      return "";
    }
    String found = codeMappings_.get(s);
    if (found != null) {
      return found;
    }
    StringBuffer sb = new StringBuffer("dtv:");
    sb.append(Character.toUpperCase(s.charAt(0)));
    int i = 1;
    // Each non-alphanumeric character is dropped and the one after it is upper-cased, so
    // order_total becomes dtv:OrderTotal. A trailing separator simply disappears.
    while (i < s.length()) {
      char c = s.charAt(i++);
      if (Character.isLetterOrDigit(c)) {
        sb.append(Character.toLowerCase(c));
      } else {
        if (i < s.length()) {
          c = s.charAt(i++);
          sb.append(Character.toUpperCase(c));
        }
      }
    }
    return sb.toString();
  }
}
