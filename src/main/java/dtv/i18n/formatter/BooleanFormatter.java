/*
 * Turns a value into the true or false text of a pattern such as 'Yes|No' from the
 * FormatPatternFactory, then hands the chosen text to KeyOrLiteralFormatter. The locale-only
 * format call first coerces collections, numbers and strings to a Boolean. It uses the context set
 * through setOutputContext, which is DEFAULT unless changed. Parsing ignores the pattern, and
 * equality and hash depend only on the formatter type.
 */
package dtv.i18n.formatter;

import dtv.i18n.FormatPatternFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Collection;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formatter used for boolean objects. The formatting pattern is retrieved from the
 * {@link FormatPatternFactory}. This pattern contains the "true" and "false" values separated by
 * a |.
 * 
 */
public class BooleanFormatter extends KeyOrLiteralFormatter implements IOutputFormatter {
  /**
   * A regex, since String.split takes one; an unescaped | would split between every character.
   */
  private final static String TRUE_FALSE_SEPARATOR = "\\|";
  private final static int TRUE_INDEX = 0;
  private final static int FALSE_INDEX = 1;

  private final static Logger logger_ = LogManager.getLogger(BooleanFormatter.class);

  private OutputContextType context_ = OutputContextType.DEFAULT;

  @Inject
  private FormatPatternFactory _formatPatternFactory;

  public BooleanFormatter() {
    super(FormatterType.BOOLEAN_LONG);
  }

  public BooleanFormatter(FormatterType formatterType) {
    super(formatterType);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof BooleanFormatter)) {
      return false;
    }
    BooleanFormatter compareFormatter = (BooleanFormatter) obj;
    return formatterType_.equals(compareFormatter.formatterType_);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object o, Locale argLocale) {
    Boolean valueToFormat;
    if (o == null) {
      return "";
    } else if (o instanceof Boolean) {
      valueToFormat = (Boolean) o;
    } else if (o instanceof Collection) {
      // A collection counts as true when it has any element.
      valueToFormat = !((Collection<?>) o).isEmpty();
    } else if (o instanceof Number) {
      // Uses intValue, so 0.5 truncates to 0 and gives false.
      valueToFormat = ((Number) o).intValue() != 0;
    } else {
      // Boolean.valueOf is true only for 'true' in any letter case; 'yes' or '1' gives false.
      valueToFormat = Boolean.valueOf(o.toString());
    }
    return format(valueToFormat, context_, argLocale);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
    if (argObject == null) {
      return "";
    }

    if (!(argObject instanceof Boolean)) {
      logger_.warn("Attempting to format non-boolean value [" + argObject + "] with a boolean formatter!", new Throwable());
    }

    // Values reaching here are read through toString, so an Integer 1 becomes false; only the
    // two-argument path coerces numbers and collections.
    boolean booleanValue = Boolean.valueOf(argObject.toString()).booleanValue();

    String formatPattern = _formatPatternFactory.getFormatPattern(formatterType_, argContext, argLocale);
    String[] formats = formatPattern.split(TRUE_FALSE_SEPARATOR);

    // String.split drops trailing empty parts, so 'Yes|' gives one part and is rejected, as is
    // 'A|B|C' with three parts.
    if (formats == null || formats.length != 2) {
      logger_.warn("[" + formatPattern + "] is not a valid boolean format pattern!", new Throwable());
      return "";
    }

    // With 'Yes | No', true yields 'Yes' after trimming.
    String formattedValue = booleanValue ? formats[TRUE_INDEX].trim() : formats[FALSE_INDEX].trim();
    return super.format((formattedValue != null) ? formattedValue : "", argContext, argLocale);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    final int prime = 52;
    int result = 1;
    result = prime * result + ((formatterType_ == null) ? 0 : formatterType_.hashCode());
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) {
    // The pattern is not consulted: only 'true' in any case parses to true, so a formatted 'Yes'
    // parses back as false.
    return Boolean.valueOf(argFormattedText);
  }

  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    // When forName returns null, the current context is kept.
    if (newContext != null) {
      context_ = newContext;
    }
  }
}
