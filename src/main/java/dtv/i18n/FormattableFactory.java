package dtv.i18n;

import dtv.i18n.condition.ICondition;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for generating Formattable instances corresponding to type keys. Maintains a map of
 * classes and type keys. Default type keys are "SIMPLE", "PARAMETERIZED", "EVALUATED",
 * "APPENDING", and "CONDITIONAL".
 */
public class FormattableFactory {

  /** Singleton. */
  private static FormattableFactory INSTANCE = null;

  /** default key "SIMPLE" */
  protected static final String SIMPLE = "SIMPLE";

  /** default key "PARAMETERIZED" */
  protected static final String PARAMETERIZED = "PARAMETERIZED";

  /** default key "EVALUATED" */
  protected static final String EVALUATED = "EVALUATED";

  /** default key "APPENDING" */
  protected static final String APPENDING = "APPENDING";

  /** default key "CONDITIONAL" */
  protected static final String CONDITIONAL = "CONDITIONAL";

  /**
   * Gets singleton instance.
   *
   * @deprecated To avoid use of static methods, inject an instance of FormattableFactory
   *
   * @return the instance
   */
  @Deprecated
  static public FormattableFactory getInstance() {
    // Fails until a factory has been constructed.
    if (INSTANCE == null) {
      throw new IllegalStateException("FormattableFactory not initialized!");
    }

    return INSTANCE;
  }

  /** Map for type keys to data type classes. */
  protected Map<String, Class<? extends IFormattable>> formattableTypeMap_ = new HashMap<>();

  /**
   * Reference to the locator
   */
  private IFormattableLocator _formattableLocator;

  /**
   * Constructs the factory and registers it as the singleton instance.
   */
  public FormattableFactory() {
    // The first factory constructed becomes the singleton. Constructing any later factory throws.
    if (INSTANCE != null) {
      throw new IllegalStateException("FormattableFactory already initialized!");
    }
    // The instance is published before setLocator runs. Any get call made before the locator is
    // set fails in getFormattable.
    INSTANCE = this;
  }

  /**
   * Creates new instance of an AppendingFormattable.
   *
   * @param argUnformattedData
   *          -- unformatted data list
   *
   * @return the new instance of AppendingFormattable
   */
  public IFormattable getAppendingFormattable(IFormattable... argUnformattedData) {
    return getAppendingFormattable(null, argUnformattedData);
  }

  /**
   * Creates new instance of an AppendingFormattable.
   *
   * @param argSeparator
   *          -- separator string
   * @param argUnformattedData
   *          -- unformatted data list
   *
   * @return the new instance of AppendingFormattable
   */
  public IFormattable getAppendingFormattable(String argSeparator,
      IFormattable... argUnformattedData) {
    // Null or zero-length data gives EMPTY. Otherwise the data array is passed as given, followed
    // by the separator, which may be null.
    if ((argUnformattedData == null) || (argUnformattedData.length == 0)) {
      return IFormattable.EMPTY;
    }
    // The element order is positional and must match what the APPENDING type expects.
    return getFormattable(APPENDING, new Object[] {argUnformattedData, argSeparator});
  }

  /**
   * Creates new instance of an ConditionalFormattable.
   *
   * @param argCondition
   *          -- condition to evaluate
   *
   * @return the new instance of ConditionalFormattable
   */
  public IFormattable getConditionalFormattable(ICondition argCondition) {
    return getConditionalFormattable(argCondition, (Object)null);
  }

  /**
   * Creates new instance of an ConditionalFormattable.
   *
   * @param argCondition
   *          -- condition to evaluate
   * @param argTrueResult
   *          -- result if condition is true
   * @param argFalseResult
   *          -- result if condition is false
   *
   * @return the new instance of ConditionalFormattable
   */
  public IFormattable getConditionalFormattable(ICondition argCondition, IFormattable argTrueResult,
      IFormattable argFalseResult) {
    return getConditionalFormattable(argCondition, (Object)null, argTrueResult, argFalseResult);
  }

  /**
   * Creates new instance of an ConditionalFormattable.
   *
   * @param argCondition
   *          -- condition to evaluate
   * @param argTarget
   *          -- object on which the terminal condition (e.g., getFoo() == "foo") is evaluated
   *
   * @return the new instance of ConditionalFormattable
   */
  public IFormattable getConditionalFormattable(ICondition argCondition, Object argTarget) {
    // The defaults are the translation keys "_true" and "_false", which are rendered with the TEXT
    // formatter.
    return getConditionalFormattable(argCondition, argTarget, getTranslatable("_true"),
        getTranslatable("_false"));
  }

  /**
   * Creates new instance of an ConditionalFormattable.
   *
   * @param argCondition
   *          -- condition to evaluate
   * @param argTarget
   *          -- object on which the terminal condition (e.g., getFoo() == "foo") is evaluated
   * @param argTrueResult
   *          -- result if condition is true
   * @param argFalseResult
   *          -- result if condition is false
   *
   * @return the new instance of ConditionalFormattable
   */
  public IFormattable getConditionalFormattable(ICondition argCondition, Object argTarget,
      IFormattable argTrueResult, IFormattable argFalseResult) {
    return getFormattable(CONDITIONAL,
        new Object[] {argCondition, argTarget, argTrueResult, argFalseResult});
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argParamClasses
   *          -- types of method parameters
   * @param argMethodParameters
   *          -- actual method arguments
   * @param argFormatterType
   *          -- formatter type
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, Class<?>[] argParamClasses,
      Object[] argMethodParameters, FormatterType argFormatterType) {
    return getEvaluatedFormattable(argMethodNameChain, argParamClasses, argMethodParameters,
        argFormatterType, null);
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argParamClasses
   *          -- types of method parameters
   * @param argMethodParameters
   *          -- actual method arguments
   * @param argFormatterType
   *          -- formatter type
   * @param argTargetObject
   *          -- the object on which to evaluate the method chain
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, Class<?>[] argParamClasses,
      Object[] argMethodParameters, FormatterType argFormatterType, Object argTargetObject) {
    // A null type gives a null formatter rather than a default one.
    IFormatter formatter = (argFormatterType != null
        ? FormatterFactory.getInstance().getFormatter(argFormatterType)
        : null);

    return getEvaluatedFormattable(argMethodNameChain, argParamClasses, argMethodParameters,
        formatter, argTargetObject);
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argParamClasses
   *          -- types of method parameters
   * @param argMethodParameters
   *          -- actual method arguments
   * @param argFormatter
   *          -- formatter
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, Class<?>[] argParamClasses,
      Object[] argMethodParameters, IFormatter argFormatter) {
    return getEvaluatedFormattable(argMethodNameChain, argParamClasses, argMethodParameters,
        argFormatter, null);
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argParamClasses
   *          -- types of method parameters
   * @param argMethodParameters
   *          -- actual method arguments
   * @param argFormatter
   *          -- formatter
   * @param argTargetObject
   *          -- the object on which to evaluate the method chain
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, Class<?>[] argParamClasses,
      Object[] argMethodParameters, IFormatter argFormatter, Object argTargetObject) {
    // An empty method chain returns EMPTY, and every other argument is ignored.
    if (StringUtils.isEmpty(argMethodNameChain)) {
      return IFormattable.EMPTY;
    }
    // The order is positional: chain, parameter classes, parameter values, formatter, target.
    return getFormattable(EVALUATED, new Object[] {argMethodNameChain, argParamClasses,
        argMethodParameters, argFormatter, argTargetObject});
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argFormatterType
   *          -- formatter type
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain,
      FormatterType argFormatterType) {
    return getEvaluatedFormattable(argMethodNameChain, null, null, argFormatterType, null);
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argFormatter
   *          -- formatter
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, IFormatter argFormatter) {
    return getEvaluatedFormattable(argMethodNameChain, null, null, argFormatter, null);
  }

  /**
   * Creates new instance of an EvaluatedFormattable.
   *
   * @param argMethodNameChain
   *          -- method name chain to evaluate
   * @param argTargetObject
   *          -- the object on which to evaluate the method chain
   *
   * @return the new instance of EvaluatedFormattable
   */
  public IFormattable getEvaluatedFormattable(String argMethodNameChain, Object argTargetObject) {
    // The cast selects the IFormatter overload. A bare null would be ambiguous with the
    // FormatterType overload.
    return getEvaluatedFormattable(argMethodNameChain, null, null, (IFormatter)null,
        argTargetObject);
  }

  /**
   * Creates a Formattable instance which contains simple, unformatted data
   *
   * @param argUnformattedData
   *          -- literal, unformatted data
   * @return new instance of Formattable for use in formatting
   */
  public IFormattable getLiteral(Object argUnformattedData) {
    // A non-empty String goes through key detection and may be translated. An empty String falls
    // to the SIMPLE branch and yields a non-EMPTY formattable, unlike getSimpleFormattable("").
    if (argUnformattedData == null) {
      return IFormattable.EMPTY;
    } else if (argUnformattedData instanceof String
        && !StringUtils.isEmpty((String)argUnformattedData)) {
      return getSimpleFormattable((String)argUnformattedData);
    } else {
      // Non-String data always uses the SIMPLE formatter.
      return getSimpleFormattable(argUnformattedData, FormatterType.SIMPLE);
    }
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argPatternKey
   *          -- key for pattern
   * @param argUnformattedParameters
   *          -- array of data parameters for formatting
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getParameterizedFormattable(IFormattable argPatternKey,
      IFormattable... argUnformattedParameters) {
    return getParameterizedFormattable(argPatternKey, argUnformattedParameters, null);
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argPatternKey
   *          -- key for pattern
   * @param argUnformattedParameters
   *          -- array of parameterization data
   * @param argTargetObject
   *          -- target context object
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getParameterizedFormattable(IFormattable argPatternKey,
      IFormattable[] argUnformattedParameters, Object argTargetObject) {
    // An EMPTY pattern key short-circuits, and its parameters are discarded.
    if (argPatternKey == null || IFormattable.EMPTY.equals(argPatternKey)) {
      return IFormattable.EMPTY;
    }
    return getFormattable(PARAMETERIZED,
        new Object[] {argPatternKey, argUnformattedParameters, argTargetObject});
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argPatternKey
   *          -- key for pattern
   * @param argUnformattedParameters
   *          -- array of data parameters for formatting
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getParameterizedFormattable(String argPatternKey,
      IFormattable... argUnformattedParameters) {
    // The string is always treated as a translation key. An empty key ends as EMPTY.
    return getParameterizedFormattable(getTranslatable(argPatternKey), argUnformattedParameters,
        null);
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argPatternKey
   *          -- key for pattern
   * @param argUnformattedParameters
   *          -- array of parameterization data
   * @param argTargetObject
   *          -- target context object
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getParameterizedFormattable(String argPatternKey,
      IFormattable[] argUnformattedParameters, Object argTargetObject) {
    return getParameterizedFormattable(getTranslatable(argPatternKey), argUnformattedParameters,
        argTargetObject);
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argUnformattedData
   *          -- unformatted data for formatting
   * @param argFormatterType
   *          -- formatter type
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getSimpleFormattable(Object argUnformattedData, FormatterType argFormatterType) {
    // Null data gives EMPTY. A null formatter type is passed through unchanged.
    if (argUnformattedData == null) {
      return IFormattable.EMPTY;
    }
    return getFormattable(SIMPLE, new Object[] {argUnformattedData, argFormatterType});
  }

  /**
   * Creates new instance of an IFormattable for use in formatting
   *
   * @param argUnformattedData
   *          -- unformatted data for formatting
   * @param argFormatter
   *          -- formatter
   *
   * @return new instance of IFormattable for use in formatting
   */
  public IFormattable getSimpleFormattable(Object argUnformattedData, IFormatter argFormatter) {
    if (argUnformattedData == null) {
      return IFormattable.EMPTY;
    }
    return getFormattable(SIMPLE, new Object[] {argUnformattedData, argFormatter});
  }

  /**
   * Creates a Formattable instance which contains a simple, unformatted string
   *
   * @param argLiteralOrKey
   *          -- either a literal, unformatted data or the key to the translation of the data
   * @return new instance of Formattable for use in formatting
   */
  public IFormattable getSimpleFormattable(String argLiteralOrKey) {
    // Only strings recognized as plain or database translation keys get the TEXT formatter.
    // Anything else is shown as it stands.
    if (StringUtils.isEmpty(argLiteralOrKey)) {
      return IFormattable.EMPTY;
    } else if (TranslationHelper.getInstance().isTranslationKey(argLiteralOrKey)
        || TranslationHelper.getInstance().isDatabaseTranslationKey(argLiteralOrKey)) {
      return getSimpleFormattable(argLiteralOrKey, FormatterType.TEXT);
    } else {
      return getSimpleFormattable(argLiteralOrKey, FormatterType.SIMPLE);
    }
  }

  /**
   * Creates a Formattable instance which contains a simple, unformatted string
   *
   * @param argLiteralOrKey
   *          -- either a literal, unformatted data or the key to the translation of the data
   * @param argParameters
   *          -- optional parameters
   * @return new instance of Formattable for use in formatting
   */
  public IFormattable getSimpleFormattable(String argLiteralOrKey, IFormattable... argParameters) {
    // If the key is empty, message is EMPTY, and wrapping it below also returns EMPTY, so the
    // parameters are dropped.
    IFormattable message = getSimpleFormattable(argLiteralOrKey);

    // With no parameters the message is returned unwrapped.
    if ((argParameters != null) && (argParameters.length > 0)) {
      message = getParameterizedFormattable(message, argParameters);
    }

    return message;
  }

  /**
   * Retrieve a IFormattable for a parameterized translation using the provided key and parameters.
   *
   * @param argPatternKey
   *          the key
   * @param argParameters
   *          the parameters to the translation
   * @return the new IFormattable
   */
  public IFormattable getTranslatable(IFormattable argPatternKey, IFormattable... argParameters) {

    if (argPatternKey == null || IFormattable.EMPTY.equals(argPatternKey)) {

      return IFormattable.EMPTY;
    }

    // A non-EMPTY key is wrapped as PARAMETERIZED even when no parameters are given.
    return getParameterizedFormattable(argPatternKey, argParameters);
  }

  /**
   * Retrieve a IFormattable for a non-parameterized translation using the provided key.
   *
   * @param argTranslationKey
   *          the key
   * @return the new IFormattable
   */
  public IFormattable getTranslatable(String argTranslationKey) {

    if (StringUtils.isEmpty(argTranslationKey)) {
      return IFormattable.EMPTY;
    }

    // Always uses the TEXT formatter, whether or not the string is recognized as a key.
    return getSimpleFormattable(TranslationHelper.getInstance().toTranslationKey(argTranslationKey),
        FormatterType.TEXT);
  }

  /**
   * Retrieve a IFormattable for a parameterized translation using the provided key and array of
   * parameterization arguments.
   *
   * @param argFmtablePatternKey
   *          the key
   * @param argParameters
   *          the parameters to the translation
   * @return the new IFormattable
   */
  public IFormattable getTranslatable(String argFmtablePatternKey, IFormattable... argParameters) {

    if (StringUtils.isEmpty(argFmtablePatternKey)) {
      return IFormattable.EMPTY;
    }

    // The key is first made a TEXT formattable, then wrapped as PARAMETERIZED even with zero
    // parameters.
    return getTranslatable(getTranslatable(argFmtablePatternKey), argParameters);
  }

  /**
   * Adds the given Formattable classes to the type map.
   *
   * @param argFormattableTypeMap
   *          -- Map of Formattable Classes and their keys.
   */
  public void setFormattableTypes(Map<String, Class<? extends IFormattable>> argFormattableTypeMap) {
    // Entries are added or replaced by key. Earlier registrations are never removed.
    formattableTypeMap_.putAll(argFormattableTypeMap);
  }

  /**
   * Sets the IFormattableLocator that should be used for resolving Formattables
   *
   * @param argFormatterLocator
   *          <IFormattableLocator>
   */
  public void setLocator(IFormattableLocator argFormatterLocator) {
    _formattableLocator = argFormatterLocator;
  }

  /**
   * Creates new instance of a Formattable, given the key and parameters.
   *
   * @param argFormattableType
   *          string indicating formattable type
   * @param argParameters
   *          -- array of parameters with which to parameterize IFormattable
   *
   * @return new instance of IFormattable for use in formatting
   */
  protected IFormattable getFormattable(String argFormattableType, Object[] argParameters) {

    // Throws NullPointerException if setLocator has not been called. The type string alone selects
    // what the locator builds.
    return _formattableLocator.findFormattable(argFormattableType, argParameters);
  }
}
