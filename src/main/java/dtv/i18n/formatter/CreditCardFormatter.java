/*
 * Masks card numbers so only the last four characters stay visible, replacing each earlier
 * character in turn from the left. The locale-only format call delegates to the mask overload with
 * an asterisk, and parsing is refused because masked text cannot be turned back into a number.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.crypto.EncString;

import java.util.Locale;

/**
 * @description: This class is used to display last 4 digit of credit card, other
 * part of number will be replaced by asteris
 */
public class CreditCardFormatter extends AbstractFormatter
    implements IOutputFormatter
{

  public CreditCardFormatter() {
  }

  public CreditCardFormatter(FormatterType formatterType) {
  }

  @Override
  public String format(Object value, Locale argLocale) {
    return format(value, "*");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    // A null value yields null here, whereas the mask overload returns an empty string.
    if(argObject == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(argObject.toString());
    // Values of four or fewer characters come back unchanged; for example "1234567890" becomes
    // "******7890".
    for(int i = 0; i < sb.length() - 4; i++) {
      sb.replace(i, i + 1, "*");
    }
    return sb.toString();
  }

  public String format(Object value, String mask) {
    if(value == null) {
      return "";
    }
    // The text comes from EncString.getSensitiveData rather than toString, unlike the context
    // overload.
    StringBuilder sb = new StringBuilder(EncString.getSensitiveData(value));

    for(int i = 0; i < sb.length() - 4; i++) {
      sb.replace(i, i + 1, mask);
    }
    return sb.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext,
      Locale argLocale) {
    throw new UnsupportedOperationException(
        "It is not possible to create a credit card number from a string of *'s");
  }

}
