/*
 * Holds a method-name chain, optional parameter classes and values, an optional formatter and an
 * optional target, and evaluates them only when text is requested. toString picks a target, runs
 * the chain on it through ObjectUtils.invokeMethodChain, and formats the returned object. The
 * chain "." instead formats the target itself. If no formatter was given, determineFormatter picks
 * one for each call based on the evaluated value. Each successful call stores its text in
 * saveText_, which the inherited no-argument toString returns.
 */
package dtv.i18n.formattable;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.util.Arrays;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A {@link EvaluatedFormattable} differs from {@link SimpleFormattable} in that it is intended to
 * hold the method name/chain that should be used to extract program data <i>at formatting time</i>.
 * This is useful for performing late-binding run-time evaluations.
 * 
 * @see ObjectUtils#invokeMethodChain(String, Object, Object[], String)
 */
public class EvaluatedFormattable extends AbstractFormattable {
  /**
   * The chain-only constructors pass these non-null empty arrays, so evaluation takes the
   * invokeMethodChain overload that receives parameter classes.
   */
  private static final Class<?>[] EMPTY_CLASS_ARRAY = new Class[0];
  private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  private static final Logger logger_ = LogManager.getLogger(EvaluatedFormattable.class);

  private final String methodNameChain_;
  private final Class<?>[] paramClasses_;
  private final Object[] methodParameters_;
  private final IFormatter formatter_;
  private final Object targetObject_;

  private String saveText_;
  /**
   * -1 marks "not yet computed"; a hash that really equals -1 is simply recomputed on each call.
   */
  private volatile int hashCode_ = -1;

  public EvaluatedFormattable(String methodNameChain, Class<?>[] paramClasses, Object[] methodParameters,
      FormatterType formatterType) {
    // A null formatter type leaves the formatter null, so determineFormatter chooses one at
    // formatting time.
    this(methodNameChain, paramClasses, methodParameters, ((formatterType != null)
        ? FormatterFactory.getInstance().getFormatter(formatterType)
        : null), null);
  }

  public EvaluatedFormattable(String methodNameChain, Class<?>[] paramClasses, Object[] methodParameters,
      FormatterType formatterType, Object targetObject) {
    this(methodNameChain, paramClasses, methodParameters, ((formatterType != null)
        ? FormatterFactory.getInstance().getFormatter(formatterType)
        : null), targetObject);
  }

  public EvaluatedFormattable(String methodNameChain, Class<?>[] paramClasses, Object[] methodParameters,
      IFormatter formatter) {
    this(methodNameChain, paramClasses, methodParameters, formatter, null);
  }

  public EvaluatedFormattable(String methodNameChain, Class<?>[] paramClasses, Object[] methodParameters,
      IFormatter formatter, Object targetObject) {
    methodNameChain_ = methodNameChain;
    paramClasses_ = paramClasses;
    methodParameters_ = methodParameters;
    formatter_ = formatter;
    targetObject_ = targetObject;
  }

  public EvaluatedFormattable(String methodNameChain, FormatterType formatterType) {
    // Delegates to the IFormatter overload, which uses empty parameter arrays and no target.
    this(methodNameChain, (formatterType != null)
        ? FormatterFactory.getInstance().getFormatter(formatterType)
        : null);
  }

  public EvaluatedFormattable(String methodNameChain, IFormatter formatter) {
    this(methodNameChain, EMPTY_CLASS_ARRAY, EMPTY_OBJECT_ARRAY, formatter, null);
  }

  public EvaluatedFormattable(String methodNameChain, Object targetObject) {
    // The cast selects the FormatterType constructor, because a bare null would be ambiguous
    // between the FormatterType and IFormatter overloads; it yields a null formatter.
    this(methodNameChain, EMPTY_CLASS_ARRAY, EMPTY_OBJECT_ARRAY, (FormatterType) null, targetObject);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof EvaluatedFormattable)) {
      return false;
    }

    EvaluatedFormattable compare = (EvaluatedFormattable) obj;

    if (!ObjectUtils.equivalent(methodNameChain_, compare.methodNameChain_)) {
      return false;
    }

    if (!ObjectUtils.equivalent(formatter_, compare.formatter_)) {
      return false;
    }

    if (!ObjectUtils.equivalent(targetObject_, compare.targetObject_)) {
      return false;
    }

    // Counting a null array as length 0 lets differing lengths be rejected cheaply before the
    // element-wise Arrays.equals comparisons below.
    int classLength = (paramClasses_ != null) ? paramClasses_.length : 0;
    int cClassLength = (compare.paramClasses_ != null) ? compare.paramClasses_.length : 0;

    if (classLength != cClassLength) {
      return false;
    }

    classLength = (methodParameters_ != null) ? methodParameters_.length : 0;
    cClassLength = (compare.methodParameters_ != null) ? compare.methodParameters_.length : 0;

    if (classLength != cClassLength) {
      return false;
    }

    return Arrays.equals(paramClasses_, compare.paramClasses_)
        && Arrays.equals(methodParameters_, compare.methodParameters_);
  }

  @Override
  public Object getUnformattedData() {
    // Only the target stored at construction is used here; with "." there is no method to call, so
    // the chain string is returned.
    if ((targetObject_ != null) && !".".equals(methodNameChain_)) {
      try {
        // A null class array selects the overload that receives only the parameter values.
        if (paramClasses_ == null) {
          return ObjectUtils.invokeMethodChain(methodNameChain_, targetObject_, methodParameters_,
              getSourceDescription());
        } else {
          return ObjectUtils.invokeMethodChain(methodNameChain_, targetObject_, paramClasses_, methodParameters_,
              getSourceDescription());
        }
      } catch (Exception ex) {
        // The failure is logged and not rethrown, so control falls through to return the chain
        // string.
        logger_.error("Error evaluating method [" + methodNameChain_ + "]", ex);
      }
    }

    // utilize the method chain string as our fall-back.
    return methodNameChain_;
  }

  @Override
  public int hashCode() {
    if (hashCode_ == -1) {
      int result = 17;

      result = 37 * result + ObjectUtils.getHashCode(methodNameChain_);
      result = 37 * result + ObjectUtils.getHashCode(formatter_);
      result = 37 * result + ObjectUtils.getHashCode(targetObject_);
      result = 37 * result + ObjectUtils.getHashCode(paramClasses_);
      result = 37 * result + ObjectUtils.getHashCode(methodParameters_);

      hashCode_ = result;
    }

    return hashCode_;
  }

  /**
   * The text depends on values evaluated at call time, so it can never be precomputed.
   */
  @Override
  public boolean isFormattingOptimizable() {
    return false;
  }

  /**
   * The target is the object supplied as the third parameter or, if none, the one given at
   * construction. We then "invoke" the method chain on it and format the object it returns.
   */
  @Override
  public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
    String result = "";
    // A target passed to the call takes precedence over the stored one. The inherited overloads
    // without a target pass getTargetObject(), so the stored target still reaches this method.
    Object target = (argTarget == null) ? targetObject_ : argTarget;

    // With no target at all, "" is returned and saveText_ keeps its earlier value.
    if (target != null) {
      // "." formats the target itself. For example, a stored Date with chain "." yields the chosen
      // formatter's rendering of that Date.
      if (".".equals(methodNameChain_)) {
        // handle the pattern as a formatter
        IFormatter formatterToUse = determineFormatter(target, formatter_);

        saveText_ = formatterToUse.format(target, argContext, argLocale);
        result = saveText_;
      } else {
        // handle the pattern as a method reference
        try {
          Object unformattedData;

          if (paramClasses_ == null) {
            unformattedData = ObjectUtils.invokeMethodChain(methodNameChain_, target, methodParameters_,
                getSourceDescription());
          } else {
            unformattedData = ObjectUtils.invokeMethodChain(methodNameChain_, target, paramClasses_,
                methodParameters_, getSourceDescription());
          }

          // The formatter is chosen per call because the evaluated value's type may differ between
          // targets.
          IFormatter formatterToUse = determineFormatter(unformattedData, formatter_);

          saveText_ = formatterToUse.format(unformattedData, argContext, argLocale);
          result = saveText_;
        } catch (Exception ex) {
          // On failure result stays "", and saveText_ still holds the text from the last
          // successful call.
          logger_.error("Error evaluating method [" + methodNameChain_ + "] on locale [" + argLocale + "]", ex);
        }
      }
    }

    return result;
  }

  @Override
  protected String getSaveText() {
    return saveText_;
  }

  @Override
  protected Object getTargetObject() {
    return targetObject_;
  }

  private IFormatter determineFormatter(Object argUnformattedData, IFormatter argFormatter) {
    // An explicitly supplied formatter always takes priority over inspecting the value.
    if (argFormatter != null) {
      return argFormatter;
    }

    // Values that are already IFormattable skip the translation-key test and fall through to the
    // simple formatter.
    if (!(argUnformattedData instanceof IFormattable)) {
      String toString = StringUtils.nonNull(argUnformattedData);

      // A value whose string form is a translation key or a database translation key is sent to
      // the text formatter.
      if (TranslationHelper.getInstance().isTranslationKey(toString)
          || TranslationHelper.getInstance().isDatabaseTranslationKey(toString)) {
        return FormatterFactory.getInstance().getTextFormatter();
      }
    }

    // All other values, including IFormattable ones, use the simple formatter.
    return FormatterFactory.getInstance().getSimpleFormatter();
  }
}
