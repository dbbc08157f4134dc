package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Formats postal codes for UK and US. <br/>
 */
public class PostalCodeFormatter
    extends AbstractFormatter
    implements IOutputFormatter {

  /**
   * Matches any uppercase letter; a letter anywhere in the cleaned code selects the alphanumeric
   * layout instead of the numeric one.
   */
  private final Pattern anyCharPattern_ = Pattern.compile("[A-Z]");

  public PostalCodeFormatter() {
  }

  public PostalCodeFormatter(FormatterType argType) {
  }

  /**
   * Every PostalCodeFormatter equals every other one, because instances keep no state.
   */
  @Override
  public boolean equals(Object argObj) {
    return argObj instanceof PostalCodeFormatter;
  }

  @Override
  public String format(Object argObj, Locale argLocale) {
    if (argObj == null) {
      return "";
    }
    // Cleaning happens before the layout is chosen, so lowercase letters still count, e.g. "
    // ab12cd " becomes "AB12CD".
    String code = clean(argObj);

    // format alphabetic uk zip code
    StringBuffer results = new StringBuffer();
    if (anyCharPattern_.matcher(code).find()) {
      for (int i = 0; i < code.length(); i++) {
        results.append(code.charAt(i));
        // Puts the space before the three-character inward code: "AB12CD" becomes "AB1 2CD" and
        // "SW1A1AA" becomes "SW1A 1AA".
        if (i == code.length() - 4) {
          results.append(' ');
        }
      }
    } else {
      // format numeric us zip code, dropping an all-zero +4 suffix
      if (code.length() == 9 && code.endsWith("0000")) {
        code = code.substring(0, 5);
      }

      for (int i = 0; i < code.length(); i++) {
        results.append(code.charAt(i));
        // The second test stops a trailing hyphen on a bare five-digit code: "12345" stays as it
        // is, and "123456789" becomes "12345-6789".
        if (i == 4 && i < code.length() - 1) {
          results.append('-');
        }
      }
    }

    return results.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObj, OutputContextType argContext, Locale argLocale) {
    return format(argObj, argLocale);
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    if (argFormattedText == null) {
      return null;
    }
    // The parsed value has no space or hyphen, so it matches what format() cleans its input to.
    return clean(argFormattedText);
  }

  private String clean(Object o) {
    return o.toString().trim().toUpperCase().replaceAll("[^0-9A-Z]", "");
  }
}
