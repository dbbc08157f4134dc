package dtv.util;

import java.util.Objects;

/**
 * Null-safe string helpers used by the formatters and formattables.
 */
public final class StringUtils {

  /** Returns true for null or "". */
  public static boolean isEmpty(String argText) {
    return (argText == null) || argText.isEmpty();
  }

  /** The leftmost characters, or the whole text when it is shorter; null stays null. */
  public static String left(String argText, int argLength) {
    return org.apache.commons.lang3.StringUtils.left(argText, argLength);
  }

  /** The rightmost characters, or the whole text when it is shorter; null stays null. */
  public static String right(String argText, int argLength) {
    return org.apache.commons.lang3.StringUtils.right(argText, argLength);
  }

  /** Null-safe comparison ignoring case. */
  public static boolean equivalentIgnoreCase(String argText1, String argText2) {
    return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(argText1, argText2);
  }

  /** Turns backslash escapes such as \n, \t, \\ and \\uXXXX into the characters they stand for. */
  @SuppressWarnings("deprecation")
  public static String unescape(String argText) {
    return org.apache.commons.lang3.StringEscapeUtils.unescapeJava(argText);
  }

  /** "" for null, else the text of the object. */
  public static String nonNull(Object argObject) {
    return Objects.toString(argObject, "");
  }

  /** Upper-cases the first character. */
  public static String ensureFirstUpperCase(String argText) {
    return org.apache.commons.lang3.StringUtils.capitalize(argText);
  }

  private StringUtils() {}
}
