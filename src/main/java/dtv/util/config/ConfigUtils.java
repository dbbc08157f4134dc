package dtv.util.config;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Reads configuration values.
 */
public final class ConfigUtils {

  /** Whether the text means true, e.g. "true", "yes" or "on", ignoring case; false for null. */
  public static boolean asBool(String argValue) {
    return BooleanUtils.toBoolean(argValue);
  }

  /** Whether the value's text means true. */
  public static boolean toBoolean(IConfigObject argValue) {
    return asBool((argValue == null) ? null : argValue.toString());
  }

  private ConfigUtils() {}
}
