package dtv.i18n;

import dtv.util.CompositeObject;
import dtv.util.ResourceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates and caches format patterns for each locale, output context and format type.
 */
public class FormatPatternFactory {

  /** Resource name for format map. */
  private static final String FORMAT_RESOURCE_MAP_FILE = "FormatMap";

  private static final Logger logger_ = LogManager.getLogger(FormatPatternFactory.class);

  /**
   * Concurrency level 1 matches the single writer, because all inserts go through the synchronized
   * getNewPattern.
   */
  private final ConcurrentMap<FormatterDef, String> cache_ = new ConcurrentHashMap<>(16, .75f, 1);

  /**
   * Built once per factory from the FormatMap resource. Contexts are fixed at construction.
   */
  private final Map<OutputContextType, String> formatResMap_ = initFormatResourceMap();

  @Inject
  private Provider<LocaleManager> _localeManagerProvider;

  /**
   * Hidden constructor.
   */
  private FormatPatternFactory() {}

  /**
   * Retrieve a format pattern for the type, context and locale.
   *
   * @param argFormatterType
   *          the type of the formatter
   * @param argContext
   *          the context type
   * @param argLocale
   *          the locale
   * @return the format pattern
   */
  public String getFormatPattern(FormatterType argFormatterType, OutputContextType argContext,
      Locale argLocale) {

    // Substitute defaults for missing values.
    final FormatterType formatterType = (argFormatterType != null ? argFormatterType : FormatterType.DEFAULT);
    final OutputContextType outputContext = (argContext != null ? argContext : OutputContextType.DEFAULT);
    // The locale comes from the output context after that context has been defaulted. The provider
    // must be injected before any call that passes no locale.
    final Locale locale =
        (argLocale != null ? argLocale : _localeManagerProvider.get().getLocale(outputContext));

    // The cache key holds the resolved values, so a null argument and its default share one entry.
    FormatterDef def = new FormatterDef(formatterType, outputContext, locale);
    String formatPattern = cache_.get(def);
    if (formatPattern != null) {
      return formatPattern;
    }
    return getNewPattern(def);
  }

  /**
   * Looks up the pattern for the given definition and caches it.
   */
  private synchronized String getNewPattern(FormatterDef def) {
    String pattern = getNewPatternImpl(def);
    // Null results are not cached, so a missing pattern is looked up and warned about again on
    // every call.
    if (pattern == null) {
      return null;
    }
    // Returns whichever pattern is in the cache, so every caller gets the same string for a
    // definition.
    String existingPattern = cache_.putIfAbsent(def, pattern);
    return existingPattern != null ? existingPattern : pattern;
  }

  /**
   * Looks up the pattern in the resource bundle of the definition's output context.
   */
  private String getNewPatternCustom(FormatterDef def) {
    String formatResourceName = formatResMap_.get(def.context());
    ResourceBundle formatBundle = null;
    try {
      // A missing bundle is expected and logged at debug. Any other failure is logged at warn. In
      // both cases the lookup falls back to the default context.
      formatBundle = ResourceBundle.getBundle(formatResourceName, def.locale());
    } catch (MissingResourceException ex) {
      logger_.debug(ex);
      return null;
    } catch (Exception ex) {
      logger_.warn(ex);
      return null;
    }
    try {
      // Any failure reading the key, including a missing key, also falls back to the default
      // context.
      return ResourceUtils.getResourceString(formatBundle, def.fmt().toString());
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Looks up the pattern in the resource bundle of the default output context.
   */
  private String getNewPatternDefault(FormatterDef def) {
    String fmtResName = formatResMap_.get(OutputContextType.DEFAULT);
    // Unlike the custom lookup, nothing here catches exceptions, so failures reach the caller.
    ResourceBundle bundle = ResourceUtils.getResourceBundle(fmtResName, def.locale());
    return ResourceUtils.getResourceString(bundle, def.fmt().toString());
  }

  /**
   * Looks up the pattern for the definition's context, falling back to the default context.
   */
  private String getNewPatternImpl(FormatterDef def) {
    String pattern = getNewPatternCustom(def);
    if (pattern == null) {
      // attempt default
      pattern = getNewPatternDefault(def);
    }
    if (pattern == null) {
      logger_.warn("no pattern for " + def);
    }
    return pattern;
  }

  /**
   * Retrieve a map of OutputContextType to corresponding resource file name.
   *
   * @return map of OutputContextType to corresponding resource file name
   */
  private Map<OutputContextType, String> initFormatResourceMap() {
    Properties formatResourceProperties = ResourceUtils.getProperties(FORMAT_RESOURCE_MAP_FILE);

    Map<OutputContextType, String> formatResourceMap = new HashMap<>();
    for (OutputContextType contextType : OutputContextType.getValues()) {
      formatResourceMap.put(contextType,
          ResourceUtils.getProperty(formatResourceProperties, contextType.getName()));
    }
    return formatResourceMap;
  }

  /**
   * Immutable key for the pattern cache.
   */
  private static class FormatterDef extends CompositeObject.ThreePiece<FormatterType, OutputContextType, Locale> {
    /**
     * The accessors rename the pieces: a is the formatter type, b the output context and c the
     * locale.
     */
    private static final long serialVersionUID = 1L;

    FormatterDef(FormatterType f, OutputContextType c, Locale l) {
      super(f, c, l);
    }

    OutputContextType context() {
      return b();
    }

    FormatterType fmt() {
      return a();
    }

    Locale locale() {
      return c();
    }
  }
}
