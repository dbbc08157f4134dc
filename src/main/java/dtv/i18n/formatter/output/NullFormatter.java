package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * When using this formatter, the string result is the same as the value passed in;
 * null yields an empty string.
 */
public class NullFormatter implements IOutputFormatter {

  public NullFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    // No locale or context is applied to the value.
    return o.toString();
  }

}
