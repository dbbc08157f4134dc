/*
 * Reads the configured map of names to locale text, parses each value into a Locale under the same
 * key, and exposes the filled map once initializeImpl has run.
 */
package dtv.i18n.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.MapConfig;
import dtv.util.config.StringConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Config helper for reading locale map
 */
public class LocaleMapConfigHelper extends ConfigHelper<MapConfig<String, StringConfig>> {

    private Map<String, Locale> _localeMap = new HashMap<String, Locale>();

    /**
     * Returns locale map
     * 
     * @return locale map
     */
    public Map<String, Locale> getMap() {

        return _localeMap;
    }

    /** {@inheritDoc} */
    @Override
    public void initializeImpl() {

        super.initializeImpl();
        for (Map.Entry<String, StringConfig> entry : getRootConfig().getMap().entrySet()) {
            // No exception is caught here, so one value that fails to parse ends initializeImpl
            // with the map holding only the entries read before it.
            _localeMap.put(entry.getKey(), LocaleUtils.toLocale(entry.getValue().toString()));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String getConfigFileName() {

        return "LocaleMap";
    }
}
