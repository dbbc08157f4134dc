package dtv.i18n.formattable;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ObjectUtils;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The {@code SimpleFormattable} object is a generic Formattable whose formatted value is dependent
 * on the type of Formatter used and the object that was passed. For example, if the formatter
 * passed to the constructor was a <code>PropertyFormatterBase</code>, the string returned from
 * <code>toString(Locale)</code> will be based on a property file matching {@code Locale} and key
 * associated with the initial object. If it was a
 * <code>NumberFormatterBase</code> (or derived type), the formatted string will be based on the
 * <code>NumberFormat</code> (or derived type) associated with the desired locale.
 * <p>
 * For example: a <code>SimpleFormattable</code> constructed with a text string and a
 * <code>PropertyFormatterBase</code> will operate as a key into the <code>PropertyResourceBundle
 * </code>
 * corresponing to the <code>Locale</code> parameter of the <code>toString</code> method. If the key
 * does not exist in the resource bundle, the action taken is dependent on the type of
 * <code>PropertyFormatterBase</code> passed in.
 */

public class SimpleFormattable extends AbstractFormattable implements IResourceFormattable {
  private static final Logger logger_ = LogManager.getLogger(SimpleFormattable.class);

  private final Object unformattedData_;

  private FormatterType formatterType_;
  private IFormatter formatter_;

  private String saveText_;

  /**
   * -1 means the hash is not computed yet. setResourceBundleName resets it, because it replaces
   * formatter_.
   */
  private volatile int hashCode_ = -1;

  private String bundle_;

  /**
   * Creates a <code>SimpleFormattable</code> object from the unformatted data passed and a
   * formatter type which will determine the formatter type from the factory.
   * 
   * @param argUnformattedData
   *          the unformatted data
   * @param argFormatterType
   *          a formatter type to use as the default format
   */
  public SimpleFormattable(Object argUnformattedData, FormatterType argFormatterType) {
    this(argUnformattedData, null, argFormatterType);
  }

  /**
   * Creates a <code>SimpleFormattable</code> object from the unformatted data passed and the
   * formatter passed.
   * 
   * @param argUnformattedData
   *          the unformatted data
   * @param argFormatter
   *          a formatter to use as a default way to format the data
   */
  public SimpleFormattable(Object argUnformattedData, IFormatter argFormatter) {
    // Passing a null type means formatterType_ stays null, so setResourceBundleName refuses bundle
    // changes for this object.
    this(argUnformattedData, argFormatter, null);
  }

  /**
   * Creates a <code>SimpleFormattable</code> object from an unformatted data passed to it and a
   * formatter type. The type specified is either the direct instance to use when formatting or the
   * default type to use to locate the desired formatter.
   * 
   * @param argUnformattedData
   *          unformatted data
   * @param argFormatter
   *          formatter instance to use or <code>null</code> to use the <i>default</i> formatter
   *          associated with the formatter type given
   * @param argFormatterType
   *          formatter type passed if a formatter is not to be used or <code>null</code> to use the default
   *          FormatterType
   */
  protected SimpleFormattable(Object argUnformattedData, IFormatter argFormatter, FormatterType argFormatterType) {
    // A given formatter is used as is and its type is kept as given, possibly null. Without a
    // formatter, the type (DEFAULT when null) is resolved through the factory at construction.
    if (argFormatter != null) {
      formatter_ = argFormatter;
      formatterType_ = argFormatterType;
    } else {
      if (argFormatterType == null) {
        formatterType_ = FormatterType.DEFAULT;
      } else {
        formatterType_ = argFormatterType;
      }

      formatter_ = FormatterFactory.getInstance().getFormatter(formatterType_);
    }

    unformattedData_ = argUnformattedData;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof SimpleFormattable)) {
      return false;
    }

    // we assume the FormatterType resolves to the correct Formatter instance, so
    // no need to include it in the equivalence test. This also keeps our hashCode
    // method more sane.
    SimpleFormattable compare = (SimpleFormattable) obj;

    // bundle_ is not compared either. It affects equality only through the formatter that
    // setResourceBundleName installs.
    return ObjectUtils.equivalent(unformattedData_, compare.unformattedData_)
        && ObjectUtils.equivalent(formatter_, compare.formatter_);
  }

  public String getResourceBundleName() {
    return bundle_;
  }

  @Override
  public Object getUnformattedData() {
    return unformattedData_;
  }

  @Override
  public int hashCode() {
    if (hashCode_ == -1) {
      int result = 17;

      result = 37 * result + ObjectUtils.getHashCode(unformattedData_);
      result = 37 * result + ObjectUtils.getHashCode(formatter_);

      hashCode_ = result;
    }

    return hashCode_;
  }

  @Override
  public boolean isFormattingOptimizable() {
    return true;
  }

  @Override
  public void setResourceBundleName(String argBundle) {
    // Without a type, no subtype can be derived, so the bundle is ignored and the current
    // formatter kept.
    if (formatterType_ == null) {
      logger_.warn("unable to change the bundle due to unknown formatter type, formatter class="
          + ObjectUtils.getClassNameFromObject(formatter_));
    } else {
      bundle_ = argBundle;

      // Derives from the current type, so repeated calls chain from the previous result rather
      // than from the type given at construction.
      formatterType_ = formatterType_.deriveSubtype(bundle_);
      formatter_ = FormatterFactory.getInstance().getFormatter(formatterType_);

      // Cleared because the new formatter can give different text and a different hash.
      saveText_ = null;
      hashCode_ = -1;
    }
  }

  @Override
  public String toString(OutputContextType argContext, Locale argLocale, Object argOrganizationId) {

    // Only a Long target is used, as the organization id passed to format. Any other target,
    // including null, uses the overload without it.
    if (argOrganizationId instanceof Long) {
      saveText_ = formatter_.format(unformattedData_, argContext, argLocale, (Long) argOrganizationId);
    } else {
      saveText_ = formatter_.format(unformattedData_, argContext, argLocale);
    }

    return saveText_;
  }
}
