/*
 * Reads the available locales once, at construction, through a helper, and keeps them as locale
 * strings in a Root that every later call returns.
 */
package dtv.i18n.config;

import com.micros.xstore.config.IConfigMgr;
import com.micros.xstore.config.availablelocales.Root;

import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Gives the locales of the AvailableLocales configuration.
 */
public class AvailableLocalesConfigMgr implements IConfigMgr<Root> {

  private final Root root_;

  public AvailableLocalesConfigMgr() {
    AvailableLocaleConfigHelper helper = new AvailableLocaleConfigHelper();
    helper.initialize();
    // Locale.toString gives forms such as en_US or fr_CA.
    root_ = new Root(helper.getAvailableLocales().stream().map(Locale::toString).collect(Collectors.toList()));
  }

  @Override
  public Root getResolvedConfigs() {
    return root_;
  }
}
