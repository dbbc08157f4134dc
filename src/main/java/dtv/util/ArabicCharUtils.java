package dtv.util;

import java.util.Locale;

/**
 * Helpers for Arabic output.
 */
public final class ArabicCharUtils {

  /** Whether the locale's language is Arabic. */
  public static boolean isArabicLocale(Locale argLocale) {
    return (argLocale != null) && "ar".equals(argLocale.getLanguage());
  }

  /** Replaces the digits 0-9 by the Arabic-Indic digits U+0660-U+0669. */
  public static String toArabicNumber(String argText) {
    if (argText == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(argText);
    for (int i = 0; i < sb.length(); i++) {
      char c = sb.charAt(i);
      if ((c >= '0') && (c <= '9')) {
        sb.setCharAt(i, (char) ('\u0660' + (c - '0')));
      }
    }
    return sb.toString();
  }

  private ArabicCharUtils() {}
}
