package dtv.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A resource bundle implementation for DTV localization files, the layered approach and mapping
 * file support
 */
public class DtvResourceBundle implements Serializable {
  private static final long serialVersionUID = -1500531135112718460L;
  private static final String KEY_MAP_SUFFIX = ".map.properties";
  private static final Logger LOG = LogManager.getLogger(DtvResourceBundle.class);
  private static final ResourceBundle.Control LOCALE_CONTROL = ResourceBundle.Control
      .getControl(ResourceBundle.Control.FORMAT_DEFAULT);
  /**
   * One instance per resource type string. Every caller asking for the same name shares that
   * instance's bundle and mapping caches.
   */
  private static final CopyOnWriteCache<String, DtvResourceBundle> instances_
      = new CopyOnWriteCache<>();
  private static final CopyOnWriteCache<Locale, String[]> locales_ = new CopyOnWriteCache<>();

  /** Get instance for a bundle name */
  public static DtvResourceBundle getInstance(String argResourceType) {
    Objects.requireNonNull(argResourceType, "Resource type must not be null.");
    return instances_.computeIfAbsent(argResourceType, DtvResourceBundle::new);
  }

  /**
   * Convert properties object to a map optimal for read performance; keys and values are expected to
   * be strings. Note that if any other values are present in the properties object, they will be
   * skipped.
   */
  static Map<String, String> toMap(Properties argProperties, boolean argTrimValues) {
    // Null or empty input returns the shared immutable empty map, so callers must never modify a
    // returned map.
    if (argProperties == null || argProperties.isEmpty()) {
      return Collections.<String, String> emptyMap();
    }
    Map<String, String> values = new HashMap<>(argProperties.size());
    for (Map.Entry<?, ?> entry : argProperties.entrySet()) {
      // Entries whose key or value is not a String are dropped without notice.
      if (entry.getKey() instanceof String && entry.getValue() instanceof String) {
        String value = argTrimValues ? ((String)entry.getValue()).trim() : (String)entry.getValue();
        values.put((String)entry.getKey(), value);
      }
    }
    return values;
  }

  /** Returns an array with possible candidate locales, in order of priority */
  private static String[] getCandidateLocales(Locale argLocale) {
    return locales_.computeIfAbsent(argLocale, e -> {
      // Candidates run from most to least specific and end with the root locale, whose string form
      // is empty. For example, fr_CA gives ["fr_CA", "fr", ""].
      List<Locale> locales = LOCALE_CONTROL.getCandidateLocales("", e);
      return locales.stream().map(Locale::toString).toArray(String[]::new);
    });
  }

  /** Load properties file content */
  private static Map<String, String> loadBundle(String argPath, String argLocale,
      String argBundleName) {
    StringBuilder builder = new StringBuilder(argPath)
        .append('/')
        .append(argBundleName);
    // The root locale has no suffix. Path "cfg" with bundle "translations" gives
    // "cfg/translations_fr.properties" for "fr" and "cfg/translations.properties" for root.
    if (!argLocale.isEmpty()) {
      builder.append('_').append(argLocale);
    }
    builder.append(".properties");
    Properties fileContent = new Properties();
    // A missing file yields an empty map. That map is cached, so a file that appears later is not
    // seen by this instance.
    URL fileURL = Thread.currentThread().getContextClassLoader().getResource(builder.toString());
    if (fileURL != null) {
      try (InputStream in = fileURL.openStream()) {
        fileContent.load(in);
      } catch (IOException ex) {
        // The exception escapes computeIfAbsent before anything is stored, so the next lookup
        // retries the load.
        throw new RuntimeException(ex);
      }
    }
    // Translation values keep their whitespace, unlike key-mapping values.
    return toMap(fileContent, false);
  }

  /** Cache for loaded bundles */
  private final CopyOnWriteCache<LocalePathKey, Map<String, String>> bundles_
      = new CopyOnWriteCache<>();
  /** Cache for loaded key mappings */
  private final CopyOnWriteCache<String, Map<String, String>> mappings_
      = new CopyOnWriteCache<>();

  protected DtvResourceBundle(String argBundleName) {
    bundleName_ = getResourceFileName(argBundleName);
  }

  /** Bundle name */
  private final String bundleName_;

  /**
   * Returns all available keys for the given paths and locale
   *
   * @param argPaths The paths to the properties files
   * @param argLocale The requested locale
   * @return The set of keys
   */
  public Set<String> getKeys(List<String> argPaths, Locale argLocale) {
    Set<String> keys = new HashSet<>();
    // One key object is reused for every path. This works only because the cache clones
    // LocalePathKey before storing it.
    LocalePathKey key = new LocalePathKey();
    // Only the exact locale is read here, with no fallback to less specific candidate locales as
    // getString does.
    key.setLocale(argLocale.toString());
    for (String path : argPaths) {
      key.setPath(path);
      Map<String, String> translations = getBundle(key);
      keys.addAll(translations.keySet());
    }
    return keys;
  }

  /**
   * Returns the translation for a given key and language
   *
   * @param argPaths The paths for properties files to consider when looking for the key
   * @param argKey The translation key
   * @param argLocale The requested locale
   * @return The translation, null if not found.
   */
  public String getString(List<String> argPaths, String argKey, Locale argLocale) {
    String[] locales = getCandidateLocales(argLocale);
    int localeCount = locales.length;
    int pathCount = argPaths.size();
    // At most one mapping is applied, taken from the first path that defines one. The mapped key
    // is not mapped again.
    String actualKey = considerMappings(argPaths, pathCount, argKey.trim());
    LocalePathKey key = new LocalePathKey();
    // Locale is the outer loop, so a more specific locale in any path beats a less specific one in
    // an earlier path. Paths [A, B] with fr_CA are searched as A/fr_CA, B/fr_CA, A/fr, B/fr,
    // A/root, B/root.
    for (int localeSeq = 0; localeSeq < localeCount; localeSeq++) {
      key.setLocale(locales[localeSeq]);
      for (int pathSeq = 0; pathSeq < pathCount; pathSeq++) {
        String path = argPaths.get(pathSeq);
        key.setPath(path);
        Map<String, String> bundle = getBundle(key);
        String translation = bundle.get(actualKey);
        if (translation != null) {
          LOG.trace("Found translation for locale [{}] and key [{}] in path [{}]",
              locales[localeSeq], actualKey, path);
          return translation;
        }
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("BundleNames@<").append(bundleName_)
        .append("> [").append(bundles_.keySet().toString())
        .append("] [").append(mappings_.keySet().toString()).append("]");
    return sb.toString();
  }

  /**
   * Looks for a possible key mapping in the given paths and returns the first mapping found
   *
   * @param argPaths Collection of paths where to look, in order.
   * @param pathCount Number of entries in the collection
   * @param argKey Key to check for
   * @return The new key or the original key if no mapping is defined.
   */
  private String considerMappings(List<String> argPaths, int pathCount, String argKey) {
    for (int i = 0; i < pathCount; i++) {
      String path = argPaths.get(i);
      // Each path's mapping file is loaded once. A load failure is logged and cached as an empty
      // mapping.
      Map<String, String> mappings = mappings_.computeIfAbsent(path, e -> loadKeyMappings(e));
      String mapping = mappings.get(argKey);
      if (mapping != null) {
        return mapping;
      }
    }
    return argKey;
  }

  /** Gets a bundle for a LocalePathKey */
  private Map<String, String> getBundle(LocalePathKey argKey) {
    return bundles_.computeIfAbsent(argKey, e -> {
      return loadBundle(argKey.getPath(), argKey.getLocale(), bundleName_);
    });
  }

  /**
   * Maps a DTVResource to the associated resource file name
   */
  private String getResourceFileName(String argResourceType) {
    String bundleName;
    if (ResourceType.TRANSLATIONS.getPropertyKey().equals(argResourceType)) {
      bundleName = "translations";
    } else if (ResourceType.HARDWARE.getPropertyKey().equals(argResourceType)) {
      bundleName = "hardware";
    } else if (ResourceType.PHONE.getPropertyKey().equals(argResourceType)) {
      bundleName = "PhoneNumbers";
    } else if (ResourceType.FORMATDISPLAY.getPropertyKey().equals(argResourceType)) {
      bundleName = "FormatDisplay";
    } else if (ResourceType.RESOURCE.getPropertyKey().equals(argResourceType)) {
      bundleName = "resources";
    } else {
      // Any unrecognized type is used verbatim as the file base name.
      bundleName = argResourceType;
    }
    return bundleName;
  }

  /** Loads key mapping for a given path and the base bundle name */
  private Map<String, String> loadKeyMappings(String argPath) {
    String keyMapName = argPath + "/" + bundleName_ + KEY_MAP_SUFFIX;
    URL keyMap = Thread.currentThread().getContextClassLoader().getResource(keyMapName);
    Properties newMappings = new Properties();
    if (keyMap != null) {
      try (InputStream in = keyMap.openStream();) {
        newMappings.load(in);
      } catch (Exception ex) {
        LOG.error(keyMapName + ": error loading key map!", ex);
      }
    }
    // Mapping values are trimmed so that they match keys trimmed in getString.
    return toMap(newMappings, true);
  }

  /** Similar to a ConcurrentHashMap except it is optimized for reading and not writing */
  private static class CopyOnWriteCache<T, U> {

    /**
     * Published maps are never modified after the swap. Readers see a consistent snapshot without
     * locking, and each write copies the whole map.
     */
    private AtomicReference<Map<T, U>> _map = new AtomicReference<>(new HashMap<T, U>());

    /** Constructor */
    CopyOnWriteCache() {
    }

    /** Returns the value for the given key or computes it */
    public U computeIfAbsent(T argKey, Function<T, U> argSupplier) {
      Map<T, U> map = _map.get();
      U value = map.get(argKey);
      // A miss on the unlocked read goes to the locked path, which checks again. The supplier
      // therefore runs at most once per key unless it throws.
      return value != null ? value : getOrCompute(argKey, argSupplier);
    }

    /** Returns a set with the current keys */
    public Set<T> keySet() {
      // The view reflects the snapshot at call time, not later additions.
      return _map.get().keySet();
    }

    /** Copies mutable keys before they are stored */
    @SuppressWarnings("unchecked")
    private T adaptKey(T argKey) {
      if (argKey instanceof LocalePathKey) {
        return (T)((LocalePathKey)argKey).clone();
      }
      return argKey;
    }

    /** Gets cached value or computes it */
    private synchronized U getOrCompute(T argKey, Function<T, U> argSupplier) {
      Map<T, U> currentMap = _map.get();
      U value = currentMap.get(argKey);
      if (value == null) {
        // The supplier runs while the lock is held, so a slow load delays every other miss on this
        // cache.
        value = argSupplier.apply(argKey);
        // A null value would look like a miss in computeIfAbsent, so it is rejected.
        Objects.requireNonNull(value, "Null values are not supported!");
        // The stored key is a copy, so later changes a caller makes to its reusable key cannot
        // change the hash of the stored entry.
        T key = adaptKey(argKey);
        Map<T, U> newMap = new HashMap<>();
        newMap.putAll(currentMap);
        newMap.put(key, value);
        // Every write runs under this lock, so the compare-and-set cannot lose to another writer.
        _map.compareAndSet(currentMap, newMap);
      }
      return value;
    }
  }

  /** Key for the bundles combining locale and path info. Allows avoiding extra Strings allocations */
  private static class LocalePathKey implements Cloneable {

    /**
     * Both fields feed equals and hashCode, so an instance must not change once it is used as a
     * map key.
     */
    private String _locale;
    private String _path;

    /** Constructor */
    LocalePathKey() {
    }

    /** {@inheritDoc} */
    @Override
    public LocalePathKey clone() {
      LocalePathKey key = new LocalePathKey();
      key.setLocale(_locale);
      key.setPath(_path);
      return key;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argObj) {
      return argObj instanceof LocalePathKey
          && Objects.equals(_locale, ((LocalePathKey)argObj)._locale)
          && Objects.equals(_path, ((LocalePathKey)argObj)._path);
    }

    /** Gets the locale value */
    public String getLocale() {
      return _locale;
    }

    /** Gets the path value */
    public String getPath() {
      return _path;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
      return Objects.hash(_locale, _path);
    }

    /** Sets the locale value */
    public void setLocale(String argLocale) {
      _locale = argLocale;
    }

    /** Sets the path value */
    public void setPath(String argPath) {
      _path = argPath;
    }
  }
}
