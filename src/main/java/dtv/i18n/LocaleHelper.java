package dtv.i18n;

import dtv.i18n.config.AvailableLocaleConfigHelper;
import dtv.i18n.config.LocaleMapConfigHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocaleHelper {

    /** Singleton */
    private static final LocaleHelper INSTANCE = new LocaleHelper();

    /**
     * Return the singleton LocaleHelper instance.
     */
    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    /** Default Locale by OutputContextType */
    protected final Map<OutputContextType, Locale> defaultLocaleMap_ =
            new HashMap<OutputContextType, Locale>();

    /** Available Locale List */
    protected final List<Locale> availableLocales_ = new ArrayList<Locale>();

    /**
     * Constructor
     */
    private LocaleHelper() {
        // Must run before initAvailableLocales: it may replace the JVM default Locale, and the
        // available list then includes that default and sorts it first.
        initDefaultLocales();
        initAvailableLocales();
    }

    /**
     * Get a Locale List of available Locales
     * 
     * @return list of available Locales
     */
    public List<Locale> getAvailableLocales() {
        return this.availableLocales_;
    }

    /**
     * Get the default Locale for the specified OutputContext
     * 
     * @param argContext The OutputContextType for which to return a default Locale
     * @return The default Locale for the OutputContextType; Locale.getDefault() if the argContext
     *         requested cannot be found
     */
    public Locale getDefaultLocale(OutputContextType argContext) {
        Locale l = defaultLocaleMap_.get(argContext);
        if (l != null) {
            return l;
        } else {
            // Reads the current JVM default, so a later Locale.setDefault elsewhere changes this
            // result.
            return Locale.getDefault();
        }
    }

    /**
     * Set up available Locale list from Locale.getDefault() and the configured locales, with the
     * default Locale sorted first
     */
    protected void initAvailableLocales() {
        // A set, so a default Locale that is also configured appears only once.
        Collection<Locale> locales = new HashSet<Locale>();
        locales.add(Locale.getDefault());
        AvailableLocaleConfigHelper helper = new AvailableLocaleConfigHelper();
        helper.initialize();
        locales.addAll(helper.getAvailableLocales());
        availableLocales_.addAll(locales);

        // HashSet iteration order is unspecified; sorting gives a fixed order with the default
        // first, e.g. [fr_FR, de_DE, en_US] when fr_FR is the default.
        Collections.sort(availableLocales_, new LocaleComparator());
    }

    /**
     * Initializes the default Locale for each OutputContextType from the configured locale map.
     * A mapping for the default context also replaces the JVM default Locale.
     */
    protected void initDefaultLocales() {
        LocaleMapConfigHelper helper = new LocaleMapConfigHelper();
        helper.initialize();

        Map<String, Locale> configuredLocaleMappings = helper.getMap();
        Locale defaultLocaleMapping =
                configuredLocaleMappings.get(OutputContextType.DEFAULT.getName());
        if (defaultLocaleMapping != null) {
            // Changes the default for the whole JVM, not just for this helper.
            Locale.setDefault(defaultLocaleMapping);

        }

        // Every context starts on the default, so contexts absent from the config still resolve;
        // configured entries then overwrite them.
        Locale defaultLocale = Locale.getDefault();
        for (OutputContextType outputContext : OutputContextType.getValues()) {
            defaultLocaleMap_.put(outputContext, defaultLocale);
        }

        for (Map.Entry<String, Locale> localeMapping : configuredLocaleMappings.entrySet()) {
            defaultLocaleMap_.put(OutputContextType.forName(localeMapping.getKey()),
                    localeMapping.getValue());
        }
    }

    protected boolean isAvailableLocale(Locale aLocale) {
        return (availableLocales_.contains(aLocale));
    }

    protected static class LocaleComparator implements Comparator<Locale> {
        @Override
        public int compare(Locale obj1, Locale obj2) {

            // Checked first so comparing the default with itself gives 0 rather than -1.
            if (obj1.equals(obj2)) {
                return 0;
            }

            Locale defaultLocale = Locale.getDefault();

            if (defaultLocale.equals(obj1)) {
                return -1;
            }
            else if (defaultLocale.equals(obj2)) {
                return 1;
            }
            else {
                return obj1.toString().compareTo(obj2.toString());
            }
        }
    }

}
