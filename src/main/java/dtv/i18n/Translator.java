package dtv.i18n;

import dtv.util.StringUtils;

import java.util.Locale;

/**
 * This class provide static methods for retrieving externalized translated keys from the property files' locale sets.
 * <p/>
 * Note: Translator has the capability of returning a missing translation message. This allows missing translations to be
 * displayed in the user interface and should not be used to decide if a translation was found.
 */
public class Translator {

    /**
     * Every overload renders in the VIEW context.
     */
    static private final OutputContextType CONTEXT = OutputContextType.VIEW;

    /**
     * Determines whether the argument is a missing translation message.
     *
     * @param argText some text to check whether it is a missing message
     * @return true if the argument is a missing translation error.
     */
    static public boolean isMissingTranslation(String argText) {
        // Compares the first three characters with "mr@" ignoring case, so "MR@key" also counts as
        // missing.
        String part = StringUtils.left(argText, "mr@".length());
        return StringUtils.equivalentIgnoreCase(part, "mr@");
    }

    /**
     * Returns the translated string for the locale.
     *
     * @param argLocale the locale to use for looking up the translation
     * @param argKey the key to the translation
     * @return the localized string
     */
    static public String translate(Locale argLocale, String argKey) {
        // The cast picks the IFormattable overload. A bare null would be ambiguous between the
        // IFormattable and String varargs forms.
        return translate(argLocale, argKey, (IFormattable[]) null);
    }

    /**
     * Returns the translated string for the locale.
     *
     * @param argLocale the locale to use for looking up the translation
     * @param argKey the key to look up
     * @param argArgs an array of IFormattable typed objects
     * @return the translation for the type of translation type
     */
    static public String translate(Locale argLocale, String argKey, IFormattable... argArgs) {
        return FormattableFactory.getInstance().getTranslatable(argKey, argArgs).toString(CONTEXT, argLocale);
    }

    /**
     * Returns the translated string for the locale.
     *
     * @param argLocale the locale to use for looking up the translation
     * @param argKey the key to look up
     * @param argArgs an array of string typed objects
     * @return the translation for the type of translation type
     */
    static public String translate(Locale argLocale, String argKey, String... argArgs) {
        // A null array is passed on as null. Each string is wrapped with getSimpleFormattable, not
        // getLiteral as TranslationHelper does.
        IFormattable[] args = null;
        if (argArgs != null) {
            args = new IFormattable[argArgs.length];
            for (int i = 0; i < argArgs.length; ++i) {
                args[i] = FormattableFactory.getInstance().getSimpleFormattable(argArgs[i]);
            }
        }
        // args is typed IFormattable[], so this call binds to the IFormattable overload and does
        // not recurse.
        return translate(argLocale, argKey, args);
    }

    /**
     * Returns the translated string for the default locale.
     *
     * @param argKey the key to the translation
     * @return the localized string
     */
    static public String translate(String argKey) {
        // Same cast as the Locale form, to choose the IFormattable overload.
        return translate(argKey, (IFormattable[]) null);
    }

    /**
     * Returns the translated string for the default locale.
     *
     * @param argKey the key to look up
     * @param argArgs an array of IFormattable typed objects
     * @return the translation for the type of translation type
     */
    static public String translate(String argKey, IFormattable... argArgs) {
        // No locale is passed, so the locale is left to the formattable's own toString(context).
        return FormattableFactory.getInstance().getTranslatable(argKey, argArgs).toString(CONTEXT);
    }

    /**
     * Returns the translated string for the default locale.
     *
     * @param argKey the key to look up
     * @param argArgs an array of string typed objects
     * @return the translation for the type of translation type
     */
    static public String translate(String argKey, String... argArgs) {
        IFormattable[] args = null;
        if (argArgs != null) {
            args = new IFormattable[argArgs.length];
            for (int i = 0; i < argArgs.length; ++i) {
                args[i] = FormattableFactory.getInstance().getSimpleFormattable(argArgs[i]);
            }

        }
        return translate(argKey, args);
    }

    /**
     * Blank constructor to hide it.
     */
    private Translator() {
    }
}
