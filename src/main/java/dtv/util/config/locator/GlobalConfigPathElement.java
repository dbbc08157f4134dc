package dtv.util.config.locator;

import dtv.util.common.CommonConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Locates the global configuration folders on the classpath.
 */
public final class GlobalConfigPathElement {

  /**
   * The global configuration folders, base first: the comma-separated system property
   * dtv.config.path (default "config"), then the form factor's folder under the base one when a
   * form factor is given.
   */
  public static List<String> buildGlobalConfigPath(CommonConstants.FormFactor argFormFactor) {
    List<String> paths = new ArrayList<>(Arrays.asList(System.getProperty("dtv.config.path", "config").split(",")));
    if (argFormFactor != null) {
      paths.add(paths.get(0) + "/" + argFormFactor.name().toLowerCase());
    }
    return paths;
  }

  private GlobalConfigPathElement() {}
}
