package dtv.i18n.formatter.output;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;

import java.text.ParseException;
import java.util.Locale;

/**
 * Methods that delegate to the toString methods of the argObject. If the argObject is
 * null an empty string is returned.
 */
public class PlainTextFormatter extends AbstractFormatter implements
    IOutputFormatter {

  public PlainTextFormatter() {
    super();
  }

  public PlainTextFormatter(FormatterType formatterType) {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    return o.toString();
  }

  @Override
  public String format(Object argObject, OutputContextType argContext,
      Locale argLocale) {
    // The context is ignored; output depends only on the value's toString.
    return format(argObject, argLocale);
  }

  @Override
  public Object parseObject(String argFormattedText,
      OutputContextType argContext, Locale argLocale) throws ParseException {
    // Parsing returns the text itself, so strings pass through format and parse unchanged.
    return argFormattedText;
  }

}
