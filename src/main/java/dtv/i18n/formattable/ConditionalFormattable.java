package dtv.i18n.formattable;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.condition.ICondition;

import java.util.Locale;

/**
 * ConditionalFormattable returns a formatted string value based on a condition. The result is a
 * simple string translation of _true or _false, or strings supplied by the caller.
 */

public class ConditionalFormattable extends AbstractFormattable {

  /**
   * The factory is looked up once, when the class is loaded.
   */
  private static final FormattableFactory FF = FormattableFactory.getInstance();

  private ICondition condition_;
  private Object target_;

  private IFormattable trueResult_;
  private IFormattable falseResult_;

  /**
   * Builds a formattable using the condition provided. The true and false conditions use the
   * default key.
   * 
   * @param argCondition
   *          the condition to evaluate
   */
  public ConditionalFormattable(ICondition argCondition) {
    // Resolves to the target constructor with a null target. The condition is then tested against
    // the target passed to toString, and the results are the _true and _false translations.
    this(argCondition, null);
  }

  /**
   * Builds a formattable using the condition provided and a given results for each.
   * 
   * @param argCondition
   *          the condition to evaluate
   * @param argTrueResult
   *          Formattable to display if the condition evaluates to {@code true}
   * @param argFalseResult
   *          Formattable to display if the condition evaluates to {@code false}
   */
  public ConditionalFormattable(ICondition argCondition, IFormattable argTrueResult,
      IFormattable argFalseResult) {
    // No target is stored, so toString tests the condition against the target it is given.
    this(argCondition, null, argTrueResult, argFalseResult);
  }

  /**
   * Builds a formattable using the condition provided and a given target object.
   * 
   * @param argCondition
   *          the condition to evaluate
   * @param argTarget
   *          the object on which the condition is evaluated
   */
  public ConditionalFormattable(ICondition argCondition, Object argTarget) {
    this(argCondition, argTarget, FF.getTranslatable("_true"), FF.getTranslatable("_false"));
  }

  /**
   * Builds a formattable using the condition provided, a target object and a given results for each
   * condition.
   * 
   * @param argCondition
   *          the condition to evaluate
   * @param argTarget
   *          the object on which the condition is evaluated
   * @param argTrueResult
   *          Formattable to display if the condition evaluates to {@code true}
   * @param argFalseResult
   *          Formattable to display if the condition evaluates to {@code false}
   */
  public ConditionalFormattable(ICondition argCondition, Object argTarget, IFormattable argTrueResult,
      IFormattable argFalseResult) {
    condition_ = argCondition;
    target_ = argTarget;
    trueResult_ = argTrueResult;
    falseResult_ = argFalseResult;
  }

  @Override
  public Object getUnformattedData() {
    // The condition is tested against the stored target, as toString does when no target is given.
    if (condition_.accept(target_)) {
      return trueResult_.getUnformattedData();
    }

    return falseResult_.getUnformattedData();
  }

  @Override
  public boolean isFormattingOptimizable() {
    // Never optimizable, because the chosen branch can change from call to call.
    return false;
  }

  @Override
  public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
    // No save text is kept, so the no-argument toString() always formats in the default context
    // and logs a warning.
    String retStr;

    // A target given at construction takes precedence over the argument. The chosen target is also
    // passed on to the selected result, and both results must be non-null.
    Object target = target_;

    if (target == null) {
      target = argTarget;
    }

    if (condition_.accept(target)) {
      retStr = trueResult_.toString(argContext, argLocale, target);
    } else {
      retStr = falseResult_.toString(argContext, argLocale, target);
    }

    return retStr;
  }
}
