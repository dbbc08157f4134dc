/*
 * Turns any value into display text. An IFormattable value renders itself for the given context
 * and locale, and any other value uses toString; both results pass through StringUtils.unescape,
 * and null gives empty text. Equality and hash depend only on the formatter type, so two instances
 * built for the same type compare equal. Parsing hands the text back unchanged.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

import java.util.Locale;

public class SimpleFormatter extends AbstractFormatter {

  private final FormatterType formatterType_;

  public SimpleFormatter(FormatterType formatterType) {
    formatterType_ = formatterType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof SimpleFormatter)) {
      return false;
    }

    SimpleFormatter compareFormatter = (SimpleFormatter) obj;
    return formatterType_.equals(compareFormatter.formatterType_);
  }

  @Override
  public String format(Object argObj, OutputContextType argContext, Locale argLocale) {
    if (argObj == null) {
      return ""; //$NON-NLS-1$
    }

    if (argObj instanceof IFormattable) {
      return StringUtils.unescape(((IFormattable) argObj).toString(argContext, argLocale));
    }

    return StringUtils.unescape(argObj.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null type contributes 0, so the hash is then 31.
    result = prime * result + (formatterType_ == null ? 0 : formatterType_.hashCode());
    return result;
  }

  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    return argFormattedText;
  }
}
