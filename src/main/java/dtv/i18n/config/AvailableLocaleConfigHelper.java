/*
 * Reads the configured list of available locales, turns each entry's text into a Locale, skips
 * entries that fail to parse, and exposes the distinct results as a list once initializeImpl has
 * run.
 */
package dtv.i18n.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;
import dtv.util.config.ListConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Config helper for reading the list of available locales
 */
public class AvailableLocaleConfigHelper extends ConfigHelper<ListConfig> {

    private static final Logger logger_ = LogManager
            .getLogger(AvailableLocaleConfigHelper.class);

    /**
     * Stays null until initializeImpl runs, then holds distinct locales in no set order.
     */
    private List<Locale> locales_;

    /**
     * Returns a list of locales
     * 
     * @return - a list
     */
    public List<Locale> getAvailableLocales() {

        return locales_;
    }

    /** {@inheritDoc} */
    @Override
    public void initializeImpl() {

        super.initializeImpl();
        Set<Locale> localeList = new HashSet<Locale>();
        for (IConfigObject config : getRootConfig().getList()) {
            // A failure to parse one entry is logged and that entry dropped, so the remaining
            // entries still load.
            try {
                localeList.add(LocaleUtils.toLocale(config.toString()));
            }
            catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }
        // Building the list from the HashSet keeps each locale once, so the resulting order is
        // unspecified.
        locales_ = new ArrayList<Locale>(localeList);

    }

    /** {@inheritDoc} */
    @Override
    protected String getConfigFileName() {

        return "AvailableLocales";
    }
}
