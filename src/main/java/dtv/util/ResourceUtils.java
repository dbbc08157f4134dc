package dtv.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Access to classpath properties files and resource bundles; what is missing throws
 * {@link ResourceException}.
 */
public final class ResourceUtils {

  /** Loads the classpath properties file of that name, e.g. "FormatMap" for FormatMap.properties. */
  public static Properties getProperties(String argName) {
    String fileName = argName + ".properties";
    try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName)) {
      if (in == null) {
        throw new ResourceException("No resource [" + fileName + "] on the classpath", null);
      }
      Properties properties = new Properties();
      properties.load(in);
      return properties;
    } catch (IOException ex) {
      throw new ResourceException("Cannot read [" + fileName + "]", ex);
    }
  }

  /** The value of the key, or null when absent. */
  public static String getProperty(Properties argProperties, String argKey) {
    return argProperties.getProperty(argKey);
  }

  public static ResourceBundle getResourceBundle(String argName, Locale argLocale) {
    try {
      return ResourceBundle.getBundle(argName, argLocale);
    } catch (MissingResourceException ex) {
      throw new ResourceException("No bundle [" + argName + "] for " + argLocale, ex);
    }
  }

  public static String getResourceString(ResourceBundle argBundle, String argKey) {
    try {
      return argBundle.getString(argKey);
    } catch (MissingResourceException ex) {
      throw new ResourceException("No key [" + argKey + "] in " + argBundle.getBaseBundleName(), ex);
    }
  }

  private ResourceUtils() {}
}
