/*
 * Listener receiving a LocaleChangeEvent describing a changed output-context locale.
 */
package dtv.i18n.event;

import java.util.EventListener;

public interface ILocaleChangeListener extends EventListener {
    void handleLocaleChange(LocaleChangeEvent argEvent);
}
