package dtv.i18n.formatter.output;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * <p>
 * This class allows a user to specify a simple format such as any String that can be used
 * in a {@link FastDateFormat}. If the simple format has been specified it will be used by
 * this class in any format method.
 * </p>
 * <p>
 * This class also allows a user to specify a complex format using a formatter type and output
 * context. If the format has not been set then the parent formatter and output context will
 * be used to format the date. If the format has been set then this class will ignore the
 * parent formatter and output context.
 * </p>
 */
public class DateFormatter implements IOutputFormatter {

  /**
   * A simple format and a formatter type with context are exclusive; the setters reject mixing
   * them in either order.
   */
  private FastDateFormat format_ = null;

  private IFormatter parentFormatter_;

  private OutputContextType context_;

  public DateFormatter() {
    super();
  }

  /**
   * The parent formatter is looked up once, here, not on every format call.
   */
  public DateFormatter(FormatterType argType, OutputContextType argContext) {
    super();
    parentFormatter_ = FormatterFactory.getInstance().getFormatter(argType);
    context_ = argContext;
  }

  public DateFormatter(String argDateTimeFormat) {
    super();
    format_ = FastDateFormat.getInstance(argDateTimeFormat);
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    // The simple format casts the value to Date, so any other type throws ClassCastException.
    if (format_ != null) {
      return format_.format((Date) o);
    } else if (parentFormatter_ != null && context_ != null) {
      return (argLocale == null) ?
          parentFormatter_.format(o, context_) :
          parentFormatter_.format(o, context_, argLocale);
    } else {
      throw new IllegalStateException("format has not been set");
    }
  }

  /**
   * Refused once a formatter type or context has been configured.
   */
  public void setFormat(String argDateTimeFormat) {
    if (parentFormatter_ != null) {
      throw new IllegalStateException("formatter type has been set");
    } else if (context_ != null) {
      throw new IllegalStateException("context_ has been set");
    }
    format_ = FastDateFormat.getInstance(argDateTimeFormat);
  }

  /**
   * Refused after a simple format. An unknown type name is ignored and keeps any earlier
   * formatter.
   */
  public void setFormatterType(String argFormatType) {
    if (format_ != null) {
      throw new IllegalStateException("simple format has been set");
    }
    FormatterType ft = FormatterType.forName(argFormatType);
    if (ft != null) {
      parentFormatter_ = FormatterFactory.getInstance().getFormatter(ft);
    }
  }

  public void setOutputContext(String argContextName) {
    if (format_ != null) {
      throw new IllegalStateException("simple format has been set");
    }
    OutputContextType newContext = OutputContextType.forName(argContextName);
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
