package dtv.i18n.formattable;

import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ObjectUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * The {@code ParameterizedFormattable} is designed to operate on strings in the MessageFormat
 * format (similar to what Java resource bundles use). However, the most important difference is
 * that the replacement parameters are <i>translations</i> as well.
 * 
 * @see MessageFormat
 */

public class ParameterizedFormattable extends AbstractFormattable implements IResourceFormattable {
  private final IFormattable patternKey_;
  private final IFormattable[] unformattedParameters_;
  private final Object targetObject_;
  private final Object[] translatedParameters_;
  private String saveText_;
  private volatile int hashCode_ = -1;

  /**
   * Builds a {@code ParameterizedFormattable} from the pattern or keyed pattern provided.
   * 
   * @param argPatternKey
   *          The pattern name (or expression)
   * @param argUnformattedParameters
   *          The list of parameters to substitute into the pattern
   */
  public ParameterizedFormattable(IFormattable argPatternKey, IFormattable[] argUnformattedParameters) {
    this(argPatternKey, argUnformattedParameters, null);
  }

  /**
   * Builds a {@code ParameterizedFormattable} from the pattern or keyed pattern provided and a
   * target object.
   * 
   * @param argPatternKey
   *          The pattern name (or expression)
   * @param argUnformattedParameters
   *          The list of parameters to substitute into the pattern
   * @param argTargetObject
   *          The target object the pattern and parameters are formatted against
   */
  public ParameterizedFormattable(IFormattable argPatternKey, IFormattable[] argUnformattedParameters,
      Object argTargetObject) {

    // Nulls in the pattern and in the parameters become IFormattable.EMPTY, so later code calls
    // them without null checks.
    patternKey_ = argPatternKey != null ? argPatternKey : IFormattable.EMPTY;
    if (argUnformattedParameters == null) {
      unformattedParameters_ = new IFormattable[0];
    } else {
      // The parameter array is copied into a new array, so later changes to the caller's array do
      // not affect this object.
      int size = argUnformattedParameters.length;
      unformattedParameters_ = new IFormattable[size];
      for (int i = 0; i < size; i++) {
        IFormattable f = argUnformattedParameters[i];
        unformattedParameters_[i] = f == null ? IFormattable.EMPTY : f;
      }
    }

    // A scratch buffer sized to the parameter count. Every toString call on this instance writes
    // into it.
    translatedParameters_ = argUnformattedParameters != null ? new Object[argUnformattedParameters.length]
        : new Object[0];

    targetObject_ = argTargetObject;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof ParameterizedFormattable)) {
      return false;
    }

    ParameterizedFormattable compare = (ParameterizedFormattable) obj;

    if (!patternKey_.equals(compare.patternKey_)
        || !ObjectUtils.equivalent(targetObject_, compare.targetObject_)) {
      return false;
    }
    // Null parameters were replaced with EMPTY at construction, so a null and an EMPTY in the same
    // position compare equal.
    return Arrays.equals(unformattedParameters_, compare.unformattedParameters_);
  }

  @Override
  public Object getUnformattedData() {
    return patternKey_;
  }

  @Override
  public int hashCode() {
    if (hashCode_ == -1) {
      int result = 17;

      result = 37 * result + ObjectUtils.getHashCode(patternKey_);
      result = 37 * result + ObjectUtils.getHashCode(targetObject_);
      result = 37 * result + ObjectUtils.getHashCode(unformattedParameters_);

      hashCode_ = result;
    }

    return hashCode_;
  }

  @Override
  public boolean isFormattingOptimizable() {
    // If any of the formatters could change the output, then return false.
    for (IFormattable parameter : unformattedParameters_) {
      // No null check is needed, because the constructor replaced nulls with EMPTY.
      if (!parameter.isFormattingOptimizable()) {
        return false;
      }
    }

    return true;
  }

  @Override
  public void setResourceBundleName(String argName) {
    // The bundle name is pushed to the pattern and to each parameter that accepts one; the others
    // are left unchanged.
    if (patternKey_ instanceof IResourceFormattable) {
      ((IResourceFormattable) patternKey_).setResourceBundleName(argName);
    }

    for (IFormattable f : unformattedParameters_) {
      if (f instanceof IResourceFormattable) {
        ((IResourceFormattable) f).setResourceBundleName(argName);
      }
    }
  }

  @Override
  public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
    // A stored target overrides the argument and is used for the pattern and every parameter.
    // Every single quote in the resolved pattern is then doubled, so quotes print literally and
    // cannot quote braces. For example, "it's {0}" becomes "it''s {0}" and prints "it's X".
    Object target = (targetObject_ == null) ? argTarget : targetObject_;

    //
    // Retrieve the pattern from the pattern key.
    String pattern = patternKey_.toString(argContext, argLocale, target);

    //
    // Make sure that the "'" is replaced by two appearances for MessageFormat
    // escape sequences.

    pattern = pattern.replaceAll("'", "''");

    for (int i = 0; i < translatedParameters_.length; i++) {
      //
      // Grab each of the unformatted parameters and translate them based on
      // their formatting.

      IFormattable f = unformattedParameters_[i];

      // Parameters become Strings before MessageFormat sees them, so the pattern should use plain
      // {n} elements. A {0,number} element given a String throws IllegalArgumentException.
      translatedParameters_[i] = f != null ? f.toString(argContext, argLocale, target) : "";
    }

    //
    // Fill in the MessageFormat-based pattern with the translated parameters.
    saveText_ = MessageFormat.format(pattern, translatedParameters_);

    // Missing parameters stay as literal placeholders. For example, "{0} of {1}" with only "A"
    // gives "A of {1}". The result is kept as save text.
    return saveText_;
  }

  @Override
  protected String getSaveText() {
    return saveText_;
  }

  @Override
  protected Object getTargetObject() {
    return targetObject_;
  }
}
