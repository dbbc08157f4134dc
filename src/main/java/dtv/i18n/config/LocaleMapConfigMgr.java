package dtv.i18n.config;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

import dtv.i18n.OutputContextType;

import java.util.Locale;
import java.util.Map;

/**
 * Gives the locale of an output context from the LocaleMap configuration; a context with no entry
 * of its own gets the Default context's entry.
 */
public class LocaleMapConfigMgr implements ISingleElementConfigMgr<Root, MapEntryType> {

  private final Map<String, Locale> localeMap_;

  public LocaleMapConfigMgr() {
    LocaleMapConfigHelper helper = new LocaleMapConfigHelper();
    helper.initialize();
    localeMap_ = helper.getMap();
  }

  @Override
  public MapEntryType getConfigObject(String argContextName) {
    Locale locale = localeMap_.get(argContextName);
    if (locale == null) {
      locale = localeMap_.get(OutputContextType.DEFAULT.getName());
    }
    return new MapEntryType(locale.toString());
  }
}
