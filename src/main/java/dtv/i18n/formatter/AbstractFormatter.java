/*
 * Gives formatters a base that turns context-only format and parse calls into locale-aware ones.
 * The final two-argument methods look up the locale for the output context and hand off to the
 * abstract three-argument versions that subclasses write. The locale comes from an injected
 * LocaleManager, or from LocaleManager.getInstance() when nothing was injected.
 */
package dtv.i18n.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

public abstract class AbstractFormatter implements IFormatter {
    @Inject
    private LocaleManager _localeManager;

    /** {@inheritDoc} */
    @Override
    public final String format(final Object argObject, final OutputContextType argContext) {
        return format(argObject, argContext, getLocale(argContext));
    }

    /** {@inheritDoc} */
    @Override
    public abstract String format(final Object argObject, final OutputContextType argContext,
        final Locale argLocale);

    /** {@inheritDoc} */
    @Override
    public String format(final Object argUnformattedData, final OutputContextType argContext,
        final Locale argLocale, final Long argOrganizationId) {
        // The organization id is ignored, so the result depends only on the object, context and
        // locale.
        return format(argUnformattedData, argContext, argLocale);
    }

    /** {@inheritDoc} */
    @Override
    public final Object parseObject(final String argFormattedText, final OutputContextType argContext)
        throws ParseException {
        return parseObject(argFormattedText, argContext, getLocale(argContext));
    }

    /** {@inheritDoc} */
    @Override
    public abstract Object parseObject(final String argFormattedText,
        final OutputContextType argContext, final Locale argLocale) throws ParseException;

    /**
     * Gets the argContext locale.
     *
     * @param argContext
     *
     * @return The argContext locale.
     */
    protected Locale getLocale(final OutputContextType argContext) {
        // A null context is read as DEFAULT, so the LocaleManager is never asked for a null
        // context.
        OutputContextType context = (argContext == null) ? OutputContextType.DEFAULT : argContext;
        return getLocaleManager().getLocale(context);
    }

    /**
     * Gets the properly configured LocaleManager instance.
     * 
     * @return the properly configured LocaleManager instance.
     */
    protected LocaleManager getLocaleManager() {
        // Falls back to the shared instance when injection did not run, for example when the
        // formatter is built with new outside a container.
        return (_localeManager == null) ? LocaleManager.getInstance() : _localeManager;
    }
}
