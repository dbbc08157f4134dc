package dtv.i18n.formattable;

import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code AbstractFormattable} provides common functionality for {@code IFormattable} implementations.
 */

public abstract class AbstractFormattable implements IFormattable {
  private static final Logger logger_ = LogManager.getLogger(AbstractFormattable.class);

  private Locale locale_;
  private String sourceDescription_;

  @Inject
  private LocaleManager _localeManager;

  @Override
  public Locale getLocale() {
    return locale_;
  }

  public final String getSourceDescription() {
    return sourceDescription_;
  }

  @Override
  public void setLocale(Locale argLocale) {
    locale_ = argLocale;
  }

  @Override
  public final void setSourceDescription(String argSourceDescription) {
    sourceDescription_ = argSourceDescription;
  }

  @Override
  public String toString() {
    String retStr;

    // A subclass that keeps its last formatted text returns it here without reformatting. Without
    // one, the text is formatted in the default output context and a warning is logged, because no
    // context was supplied.
    if (getSaveText() == null) {
      retStr = toString(OutputContextType.DEFAULT);
      logger_.warn(retStr + ": Using default output context");
    } else {
      retStr = getSaveText();
    }

    return retStr;
  }

  @Override
  public final String toString(OutputContextType argContext) {
    // The locale comes from the locale manager for the context; the locale stored by setLocale is
    // not consulted on this path.
    return toString(argContext, getLocale(argContext));
  }

  @Override
  public final String toString(OutputContextType argContext, Locale argLocale) {
    // The target falls back to getTargetObject(), which is null unless a subclass overrides it.
    return toString(argContext, argLocale, getTargetObject());
  }

  @Override
  public final String toString(OutputContextType argContext, Object argTarget) {
    return toString(argContext, getLocale(argContext), argTarget);
  }

  /**
   * Utility method to get the formattable's <code>Locale</code> associated with the given
   * output context. If the context passed in is null, the default context is used.
   * 
   * @param argContext
   *          the context for which a <code>Locale</code> is desired
   * 
   * @return a <code>Locale</code> associated with the given context
   */
  protected Locale getLocale(OutputContextType argContext) {
    OutputContextType context = argContext == null ? OutputContextType.DEFAULT : argContext;

    return getLocaleManager().getLocale(context);
  }

  /**
   * Returns the locale manager so that derived classes have access to it. Useful for test cases.
   *
   * @return <code>LocaleManager</code>
   */
  protected LocaleManager getLocaleManager() {
    // Uses the shared LocaleManager instance when nothing was injected, e.g. for an object created
    // with new outside the injector.
    return _localeManager == null ? LocaleManager.getInstance() : _localeManager;
  }

  /**
   * @return the last formatted text of this formattable, or <code>null</code> if none
   */
  protected String getSaveText() {
    return null;
  }

  /**
   * Returns the target object for the formattable to act upon. This is only valid for formattables
   * that can operate on something other than the one provided along with their pattern key.
   * 
   * @return the target object
   */
  protected Object getTargetObject() {
    return null;
  }
}
