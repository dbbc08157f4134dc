package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

import java.text.ParseException;
import java.util.Locale;

public class SsnFormatter
    extends AbstractFormatter {

  public SsnFormatter(FormatterType formatterType) {
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(argObject.toString());
    for (int i = 0; i < sb.length() - 4; i++) {
      if (sb.charAt(i) != '-' && sb.charAt(i) != '\u0000' && sb.charAt(i) != ' ') {
        sb.replace(i, i + 1, "*");
      }
    }
    return sb.toString();
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
      throws ParseException {
    throw new UnsupportedOperationException(
        "It is not possible to create a social security number from a string of *'s"); //$NON-NLS-1$
  }
}
