/*
 * Points the config reload framework at translation property files and, on reload, clears the
 * translation caches. Each ordered config path gets "translations" appended, and the URLs of
 * matching .properties files under that path become the watched locations. A reload clears three
 * caches in turn: DtvResourceBundle's static instances_ field, the JDK ResourceBundle cache, and
 * LocaleManager's registryCache_ map. Each reset catches and logs its own exception, so one
 * failure does not stop the later resets.
 */
package dtv.i18n.config;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.LocaleManager;
import dtv.util.ClassPathUtils;
import dtv.util.INameFilter;
import dtv.util.config.reload.ConfigReloader;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * POJO extension of {@link ConfigReloader} that reloads translation bundles.
 * 
 * 
 */
public class TranslationsReloader
    extends ConfigReloader {

  private static final Logger _logger = Logger.getLogger(TranslationsReloader.class);

  protected List<String> getBundlePaths() {
    List<String> bundlePaths = new LinkedList<>();

    List<String> configPathList = ClassPathUtils.getOrderedConfigPathList();
    for (String configPath : configPathList) {
      // Adds a slash only when it is missing, so "cfg/base" and "cfg/base/" both become
      // "cfg/base/translations".
      boolean hasSlash = configPath.endsWith("/");
      configPath = hasSlash ? configPath : configPath + "/";
      bundlePaths.add(configPath + "translations");
    }

    return bundlePaths;
  }

  /*
   * (non-Javadoc)
   * @see dtv.util.config.reload.ConfigReloader#getConfigLocations()
   */
  @Override
  protected List<URL> getConfigLocations() {
    List<URL> configLocations = new LinkedList<>();

    for (String bundlePath : getBundlePaths()) {
      configLocations.addAll(getLocationsForBundlePath(bundlePath));
    }

    return configLocations;
  }

  protected List<URL> getLocationsForBundlePath(String bundlePath) {

    // Splits the path at its last slash, e.g. "cfg/base/translations" gives the name
    // "translations" and the directory "cfg/base".
    String fileName = bundlePath.substring(bundlePath.lastIndexOf("/") + 1, bundlePath.length());

    String path = bundlePath.substring(0, bundlePath.lastIndexOf("/"));

    URL[] resources = ClassPathUtils.getPackageContents(new PropertiesFilter(fileName), path, false);

    // A null result becomes an empty list, so the addAll in getConfigLocations still works.
    if (resources != null) {
      return Arrays.asList(resources);
    }

    return new ArrayList<>();
  }

  /*
   * (non-Javadoc)
   * @see dtv.util.config.reload.ConfigReloader#reloadConfig()
   */
  @Override
  protected void reloadConfig() {
    resetDtvResourceBundle();
    resetJavaResourceBundle();
    resetLocaleManagerCache();
  }

  protected void resetDtvResourceBundle() {
    try {
      Field instanceMap = DtvResourceBundle.class.getDeclaredField("instances_");
      instanceMap.setAccessible(true);
      // The field is static, so null is passed as the target object, and the field itself is set
      // to null.
      instanceMap.set(null, null);
    } catch (Exception ex) {
      _logger.error("CAUGHT EXCEPTION", ex);
    }
  }

  protected void resetJavaResourceBundle() {
    try {
      ResourceBundle.clearCache();
    } catch (Exception ex) {
      _logger.error("CAUGHT EXCEPTION", ex);
    }
  }

  protected void resetLocaleManagerCache() {
    try {
      Field instanceMap = LocaleManager.class.getDeclaredField("registryCache_");
      instanceMap.setAccessible(true);
      // Reads the map from the singleton and clears it in place instead of replacing it.
      Map<?, ?> registryCache = (Map<?, ?>) instanceMap.get(LocaleManager.getInstance());
      if (registryCache != null) {
        registryCache.clear();
      }
    } catch (Exception ex) {
      _logger.error("CAUGHT EXCEPTION", ex);
    }
  }

  protected static class PropertiesFilter
      implements INameFilter {

    private final String fileName_;

    public PropertiesFilter(String name) {
      fileName_ = name;
    }

    /*
     * (non-Javadoc)
     * @see dtv.util.INameFilter#accept(java.lang.String)
     */
    @Override
    public boolean accept(String name) {
      // A substring match, so both "translations.properties" and "translations_fr.properties" are
      // accepted.
      return name.contains(fileName_) && name.endsWith(".properties");
    }
  }
}
