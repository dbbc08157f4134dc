package dtv.i18n.event;

import dtv.i18n.OutputContextType;

import java.util.EventObject;
import java.util.Locale;

/**
 * Represents the change of the locale used for an output context.
 */

public class LocaleChangeEvent extends EventObject {
  private static final long serialVersionUID = 1L;

  private final OutputContextType context_;
  private final Locale oldLocale_;
  private final Locale newLocale_;

  /**
   * EventObject rejects a null source with IllegalArgumentException. The context and both locales
   * are stored as given and may be null.
   */
  public LocaleChangeEvent(Object argSource, OutputContextType argContext, Locale argOldLocale,
      Locale argNewLocale) {
    super(argSource);
    context_ = argContext;
    oldLocale_ = argOldLocale;
    newLocale_ = argNewLocale;
  }

  /**
   * Returns the context associated with this locale change event.
   */
  public OutputContextType getContext() {
    return context_;
  }

  public Locale getNewLocale() {
    return newLocale_;
  }

  public Locale getOldLocale() {
    return oldLocale_;
  }
}
