package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

import java.text.ParseException;
import java.util.Locale;

/**
 * Formatter class that returns specified length of the first argument object. Positive Length
 * values counting from the beginning, negative ones counting from the end.
 */
public class LengthFormatter
    extends AbstractFormatter {

  /**
   * The formatter type is ignored. length_ stays 0 until setLength is called.
   */
  public LengthFormatter(FormatterType argType) {
    // The formatter type is not used.
  }

  @Override
  public String format(Object argObject, OutputContextType argContext,
      Locale argLocale) {
    if (argObject == null) {
      // null returns null here, whereas most other formatters return "".
      return null;
    }

    String targetString = argObject.toString();
    // A negative length keeps characters from the end. With "123456789", -4 gives "6789" and 3
    // gives "123".
    if (length_ < 0) {
      return StringUtils.right(targetString, -length_);
    }

    return StringUtils.left(targetString, length_);
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
      throws ParseException {
    // The text is returned unchanged because the truncation cannot be undone.
    return argFormattedText;
  }

  /**
   * Sets the length of the input string to format to
   *
   * @param argLength the length
   */
  public void setLength(int argLength) {
    length_ = argLength;
  }

  /** the length to format the input string to */
  private int length_;
}
