package dtv.util;

import dtv.util.config.locator.GlobalConfigPathElement;

import java.util.Collections;
import java.util.List;

/**
 * The classpath folders whose files override the global configuration.
 */
public final class ClassPathUtils {

  /** The folder for a store: store/&lt;id&gt; under the base configuration folder. */
  public static List<String> getStoreConfigOverridePaths(long argRetailLocationId) {
    return Collections.singletonList(getBasePath() + "/store/" + argRetailLocationId);
  }

  /** The folder for a workstation: workstation/&lt;id&gt; under the base configuration folder. */
  public static List<String> getWorkstationConfigOverridePaths(long argWorkstationId) {
    return Collections.singletonList(getBasePath() + "/workstation/" + argWorkstationId);
  }

  private static String getBasePath() {
    return GlobalConfigPathElement.buildGlobalConfigPath(null).get(0);
  }

  private ClassPathUtils() {}
}
