package dtv.i18n.formatter;

import dtv.i18n.DtvResourceBundle;
import dtv.i18n.TranslationPaths;

import java.util.Locale;

/**
 * Resolves a key against the configured translation paths.
 */
public class Translator {

  /**
   * Must be set before translate() is called, since translate() dereferences it.
   */
  private TranslationPaths _translationPaths;

  /**
   * Retrieve translationPaths
   *
   * @return TranslationPaths
   */
  public TranslationPaths getTranslationPaths() {
    return _translationPaths;
  }

  /**
   * Set translationPaths
   *
   * @param argPaths TranslationPaths
   */
  public void setTranslationPaths(TranslationPaths argPaths) {
    _translationPaths = argPaths;
  }

  /**
   * Translates a string based on the given key
   *
   * @param argResourceType key of type
   * @param argData         key
   * @param argLocale       language
   * @return the translated string
   */
  public String translate(String argResourceType, String argData, Locale argLocale) {
    // Looks up the bundle for the resource type and resolves the key across the configured paths
    // in the given locale.
    return DtvResourceBundle.getInstance(argResourceType).getString(_translationPaths.getPaths(), argData, argLocale);
  }

}
