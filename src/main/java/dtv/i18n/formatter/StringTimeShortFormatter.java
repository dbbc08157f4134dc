package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.DateUtils;

import java.util.Date;
import java.util.Locale;

public class StringTimeShortFormatter
    extends DateTimeFormatter {

  public StringTimeShortFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    Date date = null;
    // Null gives empty text. The string "0" maps to midnight at the epoch. Any other value must be
    // an Integer time, or the cast throws.
    if (argObject == null) {
      return "";
    } else if (argObject.equals("0")) {
      date = DateUtils.parseIso("1970-01-01T00:00:00");
    } else {
      date = DateUtils.timeInt2Date((Integer) argObject);
    }
    return super.format(date, argContext, argLocale);
  }

  @Override
  protected String getPattern(OutputContextType argContext, Locale argLocale) {
    // Always uses the TIME_SHORT pattern, whatever this formatter's own type is.
    return _formatPatternFactory.getFormatPattern(FormatterType.TIME_SHORT, argContext, argLocale);
  }

}
