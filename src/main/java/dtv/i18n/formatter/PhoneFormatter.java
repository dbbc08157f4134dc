package dtv.i18n.formatter;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Subclass of the {@link AbstractFormatter} class that provides a class to format phone numbers. If
 * the phone number contains no '-', then it is formatted using the locale's phone format pattern.
 * Otherwise, the phone number is returned as is.
 *
 */
public class PhoneFormatter
    extends AbstractFormatter {

  /**
   * Creates a phone number formatter using the specified formatter type.
   *
   * @param argType the formatter type (not used)
   */
  public PhoneFormatter(FormatterType argType) {
    // The formatter type is not used.
  }

  @Override
  public boolean equals(Object argObj) {
    // All PhoneFormatter instances compare equal, since the type argument is ignored.
    return argObj instanceof PhoneFormatter;
  }

  /**
   * Formats the phone number represented by the specified object using this formatter. If the object
   * passed is null, then an empty string is returned. If the string contains a '-', then it is
   * considered to already be formatted, and it is returned as is. Otherwise, the string is passed
   * through the format pattern for the locale.
   *
   * @param argObj the object whose phone number is to be formatted
   * @param argContext the {@link OutputContextType} to be used for this format operation
   * @param argLocale the {@link Locale} to be used for this format operation
   *
   * @return the formatted phone number
   */
  @Override
  public String format(Object argObj, OutputContextType argContext, Locale argLocale) {
    if (argObj == null) {
      return "";
    }

    String rawNumber = argObj.toString();

    // Return finished phone number - it is already formatted.
    if (rawNumber.indexOf("-") != -1) {
      return rawNumber;
    }

    StringBuilder phoneString = new StringBuilder();

    String formatPattern = _formatPatternFactory.getFormatPattern(getFormatterType(),
                                                                  argContext, argLocale);
    // With an empty pattern, the loop below copies the number unchanged.
    String pattern = StringUtils.nonNull(formatPattern);
    int i, j, pn, rn;
    i = j = 0;
    pn = pattern.length();
    rn = rawNumber.length();

    // Each '#' in the pattern takes the next character of the number; other pattern characters
    // are copied as is. Once the pattern is used up, the rest of the number is appended.
    // pattern: #-#-# example: 22983349232 => 2-2-983349232
    while (i < rn) {
      if (j < pn) {
        char patternChar = pattern.charAt(j++);
        // Literal pattern characters do not use up digits. Literals after the last digit are
        // dropped because the loop stops when the number runs out. With "###-####", "5551234"
        // gives "555-1234", while "(###) ###" with "12" gives "(12".
        phoneString.append((patternChar == '#') ? rawNumber.charAt(i++) : patternChar);
      } else {
        phoneString.append(rawNumber.charAt(i++));
      }
    }

    return phoneString.toString();
  }

  /**
   * Unsupported. This method will always return null.
   *
   * @return always returns null
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    // Parsing is not supported, so this always returns null.
    return null;
  }

  /**
   * This method returns the formatter type to be used by the formatter. This is declared to
   * allow this class to be overridden, if necessary.
   *
   * @return the formatter type to be used by the formatter
   */
  protected FormatterType getFormatterType() {
    // Subclasses can override this to read a different pattern type from the factory.
    return FormatterType.PHONE;
  }

  /** the format pattern factory */
  @Inject
  private FormatPatternFactory _formatPatternFactory;
}
