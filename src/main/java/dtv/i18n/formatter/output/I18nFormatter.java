/*
 * Turns a value into display text in a configured output context. An IFormattable renders itself.
 * Any other value is reduced to its string form. Under conditional translation, which is the
 * default, that value goes to the shared text formatter only when the string is a translation key
 * or a database translation key; otherwise the string is returned unchanged.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.util.config.ConfigUtils;

import java.util.Locale;

/**
 * Formats a value by translating it; by default only values that are translation keys are
 * translated.
 */
public class I18nFormatter implements IOutputFormatter {

  private IFormatter formatter_;

  private OutputContextType context_;

  private boolean conditionalTranslation_ = true;

  public I18nFormatter() {
    this(OutputContextType.DEFAULT);
  }

  public I18nFormatter(OutputContextType argContext) {
    super();
    context_ = argContext;
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o instanceof IFormattable) {
      return (argLocale == null) ? ((IFormattable) o).toString(context_)
          : ((IFormattable) o).toString(context_, argLocale);
    }
    if (o == null) {
      return "";
    }
    String s = o.toString();
    if (conditionalTranslation_ &&
        !TranslationHelper.getInstance().isTranslationKey(s) &&
        !TranslationHelper.getInstance().isDatabaseTranslationKey(s)) {
      return s;
    }
    // The text formatter is fetched on first use and then kept.
    if (formatter_ == null) {
      formatter_ = FormatterFactory.getInstance().getTextFormatter();
    }
    // The original value, not its string form, is what the text formatter receives.
    return (argLocale == null) ? formatter_.format(o, context_) : formatter_
        .format(o, context_, argLocale);
  }

  public void setConditionalTranslation(String argValue) {
    conditionalTranslation_ = ConfigUtils.asBool(argValue);
  }

  /**
   * This is the inverse of setConditionalTranslation: force "true" sends every value to the text
   * formatter, and whichever setter runs last wins.
   */
  public void setForce(String argValue) {
    conditionalTranslation_ = !ConfigUtils.asBool(argValue);
  }

  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    if (newContext != null) {
      context_ = newContext;
    }
  }
}
