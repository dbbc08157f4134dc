/*
 * Checks LocaleManager and LocaleHelper against the shared test context, where the receipt context
 * is set to Canadian French and an unmapped context falls back to US English. The listener test
 * adds two listeners, removes one and changes the locale twice. It then waits on the Swing event
 * thread, so every notification queued so far has run before the recorded events are compared.
 */
package dtv.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocaleManagerTest {
  private static final Locale FR_CA = Locale.CANADA_FRENCH;

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  @Test
  void givesTheConfiguredLocaleOfAContextOrDefaults() {
    LocaleManager manager = LocaleManager.getInstance();
    assertEquals(FR_CA, manager.getLocale(OutputContextType.RECEIPT));
    assertEquals(Locale.US, manager.getLocale(OutputContextType.forName("Unmapped")));
  }

  @Test
  void setLocaleNotifiesTheContextListenersOnTheEventThread() throws Exception {
    LocaleManager manager = LocaleManager.getInstance();
    OutputContextType context = OutputContextType.forName("Changed");
    List<String> events = new ArrayList<>();
    ILocaleChangeListener listener = e -> events.add(describe(e));
    ILocaleChangeListener removed = e -> events.add("removed listener called");
    manager.addLocaleChangeListener(listener, context);
    manager.addLocaleChangeListener(removed, context);
    manager.removeLocaleChangeListener(removed, context);

    // Only one event, from en_US to fr_CA, is expected, so this change to Japanese must neither
    // notify nor leave a stored locale behind.
    manager.setLocale(Locale.JAPAN, context);
    manager.setLocale(FR_CA, context);
    // Waiting for an empty task flushes whatever the event thread had queued before it.
    SwingUtilities.invokeAndWait(() -> {});

    assertEquals(FR_CA, manager.getLocale(context));
    assertEquals(Arrays.asList("Changed en_US->fr_CA on EDT"), events);
  }

  @Test
  void localeHelperListsTheAvailableLocalesDefaultFirst() {
    LocaleHelper helper = LocaleHelper.getInstance();
    assertEquals(Arrays.asList(Locale.US, FR_CA), helper.getAvailableLocales());
    assertEquals(FR_CA, helper.getDefaultLocale(OutputContextType.RECEIPT));
  }

  private static String describe(LocaleChangeEvent argEvent) {
    return argEvent.getContext() + " " + argEvent.getOldLocale() + "->" + argEvent.getNewLocale()
        + (SwingUtilities.isEventDispatchThread() ? " on EDT" : " off EDT");
  }
}
