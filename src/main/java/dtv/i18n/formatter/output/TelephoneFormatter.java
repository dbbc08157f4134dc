package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.util.Locale;

/**
 * The purpose of this class is to format a telephone or a fax number using a particular
 * <code>FormatterType.PHONE</code>. Note that a non-null and non-empty number may contain
 * characters that are not digits. Only numeric digits are passed on to the phone formatter.
 */
public class TelephoneFormatter implements IOutputFormatter {

  private final IFormatter delegate_ = FormatterFactory.getInstance().getFormatter(
      FormatterType.PHONE);

  /**
   * Creates a new telephone formatter using the default constructor.
   */
  public TelephoneFormatter() {
    super();
  }

  /**
   * Formats the arg object with the phone formatter in the view context.
   * 
   * @param argObject the actual telephone number to format.
   * 
   * @see dtv.i18n.formatter.output.IOutputFormatter#format(java.lang.Object, java.util.Locale)
   * 
   * @return the formatted telephone number.
   */
  @Override
  public String format(Object argObject, Locale argLocale) {
    // Strips every non-digit before the phone pattern is applied, e.g. (555) 123-4567 becomes
    // 5551234567. Null is passed on as null.
    String digits = (argObject == null) ? 
        null : argObject.toString().replaceAll("\\D", "");
    // Always uses the VIEW context, whatever locale is passed in.
    return delegate_.format(digits, OutputContextType.VIEW);
  }
}
