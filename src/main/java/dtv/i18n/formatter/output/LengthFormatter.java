package dtv.i18n.formatter.output;

import dtv.util.StringUtils;

import java.util.Locale;

/**
 * The purpose of this formatter is to allow a maximum length of formatted
 * characters to be returned from the formatter. Note: If the number value being
 * formatted is negative then the max length will include the sign value.
 * 
 */
public class LengthFormatter extends I18nFormatter {

  /**
   * A positive length keeps the leftmost characters and a negative one the rightmost, e.g. -4
   * turns 5551234 into 1234.
   */
  private int length_ = Integer.MAX_VALUE;

  public LengthFormatter() {
    super();
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (length_ < 0) {
      return StringUtils.right(super.format(o, argLocale), -length_);
    }
    return StringUtils.left(super.format(o, argLocale), length_);
  }

  public void setLength(Integer argLength) {
    length_ = argLength;
  }

  public void setLength(String argLength) {
    // An empty value sets length 0, not the unlimited default.
    if (StringUtils.isEmpty(argLength)) {
      length_ = 0;
    } else {
      length_ = Integer.parseInt(argLength);
    }
  }

}
