/*
 * Checks the static Translator and TranslationHelper lookups against the test translation files:
 * parameters filled into patterns, fallback from fr_CA to fr to the root file, store and
 * workstation overrides, key mappings and the marker for missing keys.
 */
package dtv.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.util.common.CommonConstants;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TranslationTest {
  private static final Locale FR_CA = Locale.CANADA_FRENCH;

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  @Test
  void translatesKeysWithParametersForTheLocale() {
    assertEquals("Yes", Translator.translate("_true"));
    assertEquals("Change due: 5", Translator.translate(Locale.US, "_changeDue", "5"));
    assertEquals("Monnaie \u00e0 rendre : 5", TranslationHelper.translate(FR_CA, "_changeDue", "5"));
    // Text that is no key comes back unchanged.
    assertEquals("plain text", TranslationHelper.translate(FR_CA, "plain text"));
  }

  @Test
  void fallsBackFromTheCountryToTheLanguageToTheRootFile() {
    assertEquals("Oui", Translator.translate(FR_CA, "_true"));
    assertEquals("root text", Translator.translate(FR_CA, "_onlyRoot"));
  }

  @Test
  void storeAndWorkstationOverridesWinOverTheGlobalKey() {
    assertEquals("store", Translator.translate(Locale.US, "_overridden"));

    dtv.i18n.formatter.Translator workstation = new dtv.i18n.formatter.Translator();
    // Workstation 3 on the desktop form factor gets its own paths, whose workstation value
    // outranks the store value the static Translator returned.
    workstation.setTranslationPaths(new TranslationPaths(CommonConstants.FormFactor.DESKTOP, 3));
    assertEquals("workstation",
        workstation.translate(ResourceType.TRANSLATIONS.getPropertyKey(), "_overridden", Locale.US));
  }

  @Test
  void aKeyMappingRedirectsTheKey() {
    assertEquals("Yes", Translator.translate(Locale.US, "_mapped"));
  }

  @Test
  void aMissingKeyIsMarked() {
    String missing = Translator.translate(Locale.US, "_noSuchKey");
    // A missing key comes back as its own name behind the mr@ prefix, which isMissingTranslation
    // looks for.
    assertEquals("mr@_noSuchKey", missing);
    assertTrue(Translator.isMissingTranslation(missing));
    assertFalse(Translator.isMissingTranslation("Yes"));
  }
}
