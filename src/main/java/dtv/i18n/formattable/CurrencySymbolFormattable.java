/*
 * Renders the stored Currency as its symbol for the requested locale, falling back to the output
 * context's locale when none is given.
 */
package dtv.i18n.formattable;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.util.Currency;
import java.util.Locale;

/**
 * Presents a {@code Currency} object in its symbol form
 */
public class CurrencySymbolFormattable extends AbstractFormattable implements IFormattable {
  private final Currency currency_;

  public CurrencySymbolFormattable(Currency argCurrency) {
    currency_ = argCurrency;
  }

  @Override
  public Object getUnformattedData() {
    return currency_;
  }

  @Override
  public boolean isFormattingOptimizable() {
    return true;
  }

  @Override
  public String toString(OutputContextType argOutputContextType, Locale argLocale, Object argTarget) {
    // A null locale is resolved through the locale manager for the context, using DEFAULT when the
    // context is null as well.
    Locale locale = argLocale == null ? getLocale(argOutputContextType) : argLocale;
    return currency_.getSymbol(locale);
  }
}
