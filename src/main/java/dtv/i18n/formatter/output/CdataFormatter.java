package dtv.i18n.formatter.output;

import java.util.Locale;

/**
 * Formats a value into a cdata section.
 */
public class CdataFormatter implements IOutputFormatter {

  public CdataFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    // Null becomes empty text, not an empty CDATA section.
    if (o == null) {
      return "";
    }
    return "<![CDATA[" + o + "]]>";
  }

}
