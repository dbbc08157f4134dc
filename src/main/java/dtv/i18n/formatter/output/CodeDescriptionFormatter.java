/*
 * Turns a code value into its display text by calling the static forName(String) method of a
 * configured class and asking the returned IFormattable for its text in the chosen output context.
 * setCodeClass must run before format. It looks up and checks forName once, and format then
 * invokes that stored method with the value's string form. setOutputContext may change the context
 * at any time; a name that does not resolve leaves the context as it was.
 */
package dtv.i18n.formatter.output;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ObjectUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formats a code into its description.
 */
public class CodeDescriptionFormatter implements IOutputFormatter {

  private static final Logger logger_ =
      LogManager.getLogger(CodeDescriptionFormatter.class);

  /**
   * Accepts a forName method only if its return type implements IFormattable and it is both static
   * and public, so format can invoke it with a null target and cast the result.
   */
  private static Method validateForNameMethod(Method argMethod) {
    if (!ObjectUtils.isImplementing(argMethod.getReturnType(),
        IFormattable.class)) {
      throw new IllegalArgumentException(
          "forName(String) method must return a class that implements " +
          IFormattable.class);
    }
    if (!Modifier.isStatic(argMethod.getModifiers())) {
      throw new IllegalArgumentException(
          "forName(String) method must be static");
    }
    if (!Modifier.isPublic(argMethod.getModifiers())) {
      throw new IllegalArgumentException(
          "forName(String) method must be public");
    }
    return argMethod;
  }

  private Method forNameMethod_;

  private OutputContextType context_;

  public CodeDescriptionFormatter() {
    this(OutputContextType.DEFAULT);
  }

  public CodeDescriptionFormatter(OutputContextType argContext) {
    context_ = argContext;
  }

  @Override
  public String format(Object o, Locale argLocale) {
    if (o == null) {
      return "";
    }
    // Any failure is logged and yields an empty string instead of an exception, whether forName
    // cannot resolve the code or format runs before setCodeClass.
    try {
      String s = o.toString();
      IFormattable f = (IFormattable) forNameMethod_.invoke(null, new Object[] {
        s });
      return (argLocale == null) ? f.toString(context_)
          : f.toString(context_, argLocale);
    } catch (Exception ex) {
      logger_.error("CAUGHT EXCEPTION", ex);
    }
    return "";
  }

  public void setCodeClass(Class argClass) {
    if (!ObjectUtils.isImplementing(argClass, IFormattable.class)) {
      throw new ClassCastException(argClass + " does not implement " +
          IFormattable.class.getName());
    }
    try {
      forNameMethod_ =
          validateForNameMethod(argClass.getMethod("forName",
              new Class[] { String.class }));
    } catch (Exception ex) {
      IllegalArgumentException iaex = new IllegalArgumentException();
      iaex.initCause(ex);
      throw iaex;
    }
  }

  public void setOutputContext(String argContextName) {
    OutputContextType newContext = OutputContextType.forName(argContextName);
    if (newContext != null) {
      context_ = newContext;
    }
  }

}
