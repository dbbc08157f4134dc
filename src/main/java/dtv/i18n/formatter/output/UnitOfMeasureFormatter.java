package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.util.Locale;

public class UnitOfMeasureFormatter implements IOutputFormatter {

  private IFormatter parentFormatter_;
  private OutputContextType context_;

  public UnitOfMeasureFormatter(FormatterType argType) {
    parentFormatter_ = FormatterFactory.getInstance().getFormatter(argType);
    context_ = OutputContextType.DEFAULT;
  }
  /**
   * Constructor.
   * @param argType argument describing unit of measure type to format
   * @param argContext argument describing output context type for unit of measure format
   */
  public UnitOfMeasureFormatter(FormatterType argType, OutputContextType argContext) {
    parentFormatter_ = FormatterFactory.getInstance().getFormatter(argType);
    context_ = argContext;
  }

  /**
   * Both fields stay null here, so setFormatterType must succeed before format is called.
   */
  public UnitOfMeasureFormatter() {
    //default - set output context type and formatter type with following methods
  }

  /**
   * {@inheritDoc}
   * @see dtv.i18n.formatter.output.IOutputFormatter#format(java.lang.Object, java.util.Locale)
   */
  @Override
  public String format(Object argObject, Locale argLocale) {
    return parentFormatter_.format(argObject, context_, argLocale);
  }

  /**
   * Sets formatter type for locale sensitive formatting
   *
   * @param argFormatType name of the formatter type; ignored if it names no known type
   */
  public void setFormatterType(String argFormatType) {
    // The type can be set only once, and a type given to a constructor counts as set. An unknown
    // name leaves the field null, so a later call may still set it.
    if (parentFormatter_ != null) {
      throw new IllegalStateException("parentFormatter has been set");
    }
    FormatterType ft = FormatterType.forName(argFormatType);
    if (ft != null) {
      parentFormatter_ = FormatterFactory.getInstance().getFormatter(ft);
    }
  }

  
  /**
   * Sets output context type for formatter
   *
   * @param argContextName name of the output context; ignored if it names no known context
   */
  public void setOutputContext(String argContextName) {
    final OutputContextType newContext = OutputContextType.forName(argContextName);
    // An unknown name keeps the current context: DEFAULT from the one-argument constructor, or
    // null from the no-argument one.
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
