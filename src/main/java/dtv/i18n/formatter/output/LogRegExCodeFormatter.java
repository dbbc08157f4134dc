/*
 * Maps a code to a log code through checks made in order. First, a code in the valid set passes
 * through unchanged. Next, patterns are tried in the order they were added, and the first whose
 * regular expression matches the whole string supplies the result. Anything else is rewritten in
 * camel case after a "dtv:" prefix. Null and empty values give an empty string.
 */
package dtv.i18n.formatter.output;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Maps a code to a log code, using valid codes and regular expression patterns where they match.
 */
public class LogRegExCodeFormatter implements IOutputFormatter {

  private final List<CodePattern> patternList_ = new ArrayList<>();

  private final Set<String> validCodes_ = new HashSet<>();

  public LogRegExCodeFormatter() {
    super();
  }

  public void addPattern(String argPattern, String argValidCode) {
    // The regular expression is compiled here, so a malformed pattern fails when it is added
    // rather than when formatting.
    patternList_.add(new CodePattern(argPattern, argValidCode));
  }

  public void addValid(String argCode) {
    validCodes_.add(argCode);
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
    if (validCodes_.contains(s)) {
      return s;
    }
    for (CodePattern p : patternList_) {
      if (p.matches(s)) {
        return p.getValidCode();
      }
    }
    // A separator is dropped and the next character is upper-cased, so gift_card becomes
    // dtv:GiftCard.
    StringBuffer sb = new StringBuffer("dtv:");
    sb.append(Character.toUpperCase(s.charAt(0)));
    int i = 1;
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

  static class CodePattern {

    private final Pattern _pattern;

    private final String _validCode;

    CodePattern(String argPattern, String argValidCode) {
      super();
      _pattern = Pattern.compile(argPattern);
      _validCode = argValidCode;
    }

    String getValidCode() {
      return _validCode;
    }

    boolean matches(String argString) {
      return _pattern.matcher(argString).matches();
    }

  }
}
