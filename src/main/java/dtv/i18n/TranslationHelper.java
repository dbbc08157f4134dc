package dtv.i18n;

import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;

/**
 * This class provides localization services. Use can use it by obtaining the instance which can be cached and there
 * after used to localize any text.
 */
public final class TranslationHelper {

    private static final String TRANSLATION_KEY_PREFIX = "_";
    private static final String DATABASE_TRANSLATION_KEY_PREFIX = "+";

    /**
     * Built eagerly. The instance holds no state, so one shared copy serves all callers.
     */
    private static final TranslationHelper instance_ = new TranslationHelper();


    public static TranslationHelper getInstance() {
        return instance_;
    }

    /**
     * Localizes the text object to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argFormattable the text to translate
     * @return localized text for the given locale
     */
    static public String translate(Locale argLocale, IFormattable argFormattable) {
        // Always renders in the VIEW context.
        return argFormattable.toString(OutputContextType.VIEW, argLocale);
    }

    /**
     * Localizes the key and parameters to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argKey the key to translate
     * @param argParams the parameters to the key
     */
    static public String translate(Locale argLocale, IFormattable argKey, Object... argParams) {
        // For no parameters, makeParams returns null, so the factory receives null rather than an
        // empty array.
        IFormattable[] fmtParams = makeParams(argParams);
        return FormattableFactory.getInstance().getParameterizedFormattable(argKey, fmtParams).toString(
                OutputContextType.VIEW, argLocale);
    }

    /**
     * Localizes the key and parameters to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argLiteralOrKey the key or literal to translate
     * @param argParams the parameters to the key
     */
    static public String translate(Locale argLocale, String argLiteralOrKey, Object... argParams) {
        IFormattable[] fmtParams = makeParams(argParams);
        return FormattableFactory
                .getInstance()
                .getSimpleFormattable(argLiteralOrKey, fmtParams)
                .toString(OutputContextType.VIEW, argLocale);
    }

    /**
     * Localizes the text object to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argFormattable the text to translate
     * @return localized text for the given locale
     */
    static public String translate(String argLocale, IFormattable argFormattable) {
        // LocaleUtils.toLocale parses forms such as "en_US" into Locale("en", "US"). It throws
        // IllegalArgumentException on a malformed string, and returns null for null.
        return translate(LocaleUtils.toLocale(argLocale), argFormattable);
    }

    /**
     * Localizes the key and parameters to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argKey the key to translate
     * @param argParams the parameters to the key
     */
    static public String translate(String argLocale, IFormattable argKey, Object... argParams) {
        return translate(LocaleUtils.toLocale(argLocale), argKey, argParams);
    }

    /**
     * Localizes the key and parameters to the expressed locale.
     *
     * @param argLocale the locale to translate the text to
     * @param argLiteralOrKey the key or literal to translate
     * @param argParams the parameters to the key
     */
    static public String translate(String argLocale, String argLiteralOrKey, Object... argParams) {
        return translate(LocaleUtils.toLocale(argLocale), argLiteralOrKey, argParams);
    }

    // Utility method to convert the varargs into an array of IFormattables.
    private static IFormattable[] makeParams(Object... argParams) {
        // Stays null when argParams is null or empty.
        IFormattable[] fmtParams = null;
        if ((argParams != null) && (argParams.length > 0)) {
            fmtParams = new IFormattable[argParams.length];

            for (int i = 0; i < fmtParams.length; i++) {
                Object param = argParams[i];
                // IFormattable parameters pass through as they are. Any other object, including
                // null, is wrapped by getLiteral.
                IFormattable fmtParam = (param instanceof IFormattable) ? (IFormattable) param : FormattableFactory
                        .getInstance().getLiteral(param);
                fmtParams[i] = fmtParam;
            }
        }

        return fmtParams;
    }

    /**
     * Hides constructor.
     */
    private TranslationHelper() {
    }

    /**
     * Determines whether the text supplied is a database translation key. This method does not look up the key in the
     * translation table. Rather, it simply determines based on the key format whether the key should be pointing to a
     * table lookup but may not exist.
     *
     * @param argText the string to determine if already a translation key
     * @return true is the text uses the translation database key prefix, otherwise false
     */
    public boolean isDatabaseTranslationKey(String argText) {
        // Exactly "+" is not a key. The prefix test uses the trimmed text, but the length test
        // counts leading and trailing spaces.
        return (argText != null) && argText.trim().startsWith(DATABASE_TRANSLATION_KEY_PREFIX)
                && (argText.length() != 1);
    }

    /**
     * Returns whether the text looks like a key.
     *
     * @param argText the string to determine if already a translation key
     * @return true is the text uses the translation key prefix, otherwise false
     */
    public boolean isTranslationKey(String argText) {
        // Any text whose trimmed form starts with "_" qualifies, including "_" alone.
        return (argText != null) && argText.trim().startsWith(TRANSLATION_KEY_PREFIX);
    }

    /**
     * Converts the supplied text into the format expected for a translation key.
     *
     * @param argText the text to convert; text that is already a translation key is returned unchanged
     * @return the text with the translation key prefix added if it was not already a key
     */
    public String toTranslationKey(String argText) {
        if (argText == null) {
            throw new IllegalArgumentException("Null text cannot be converted!");
        }

        // Example: "Total" becomes "_Total", while "_Total" and "+Total" are returned unchanged.
        // The prefix goes before the untrimmed text, so " Total" becomes "_ Total".
        return (isTranslationKey(argText) || isDatabaseTranslationKey(argText)) ? argText
                : (TRANSLATION_KEY_PREFIX + argText);
    }
}
