package dtv.i18n;

import dtv.util.ObjectUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * FormatterType provides an expressive way to specify the type of formatting required, firstly by
 * name, e.g., Simple, and secondly by an optional sub name, e.g., Redeem. The (name, sub name) pair
 * use case is associated with some form of configuration mapping that maps from name to formatter
 * implementation but that optionally allows the client to override that mapping from the
 * (name,subname) pair to the implementation. For that use case, it is important that FormatterType
 * objects are unique and distinct so that the mapping works, i.e., to map a name to an
 * implementation but to allow the mapping to be overridden if a non-null sub name is distinctly
 * supplied with the name. FormatterType objects are created via the <i>forName</i> or
 * <i>deriveSubtype</i> methods, and all of these methods ensure that the keys of FormatterType
 * objects are of the forms "name" and "name_subname", i.e., in the latter case, note the presence
 * of the "_". The constructor for FormatterType is therefore protected.
 */
public class FormatterType implements Comparable<FormatterType> {
  // Basic formatters
  public static final FormatterType SIMPLE = new FormatterType("Simple");

  // Default text formatter
  public static final FormatterType DEFAULT = FormatterType.SIMPLE;

  public static final FormatterType BOOLEAN_SHORT = new FormatterType("BooleanShort");
  public static final FormatterType BOOLEAN_MEDIUM = new FormatterType("BooleanMedium");
  public static final FormatterType BOOLEAN_LONG = new FormatterType("BooleanLong");

  // Common fixed formates
  public static final FormatterType DATE_SHORT = new FormatterType("DateShort");
  public static final FormatterType DATE_MEDIUM = new FormatterType("DateMedium");
  public static final FormatterType DATE_LONG = new FormatterType("DateLong");
  public static final FormatterType DATE_FULL = new FormatterType("DateFull");

  // Date formats
  public static final FormatterType DATE_ISO = forName("DateIso");
  public static final FormatterType DATE_MONTH_NAME_DAY = new FormatterType("DateMonthNameDay");
  public static final FormatterType DATE_MONTH_NAME_DAY_YEAR = new FormatterType(
      "DateMonthNameDayYear");
  public static final FormatterType DATE_YEAR = new FormatterType("DateYear");
  public static final FormatterType BIRTH_DATE = new FormatterType("BirthDate");

  public static final FormatterType DATE_TIME_SHORT = new FormatterType("DateTimeShort");
  public static final FormatterType DATE_TIME_MEDIUM = new FormatterType("DateTimeMedium");
  public static final FormatterType DATE_TIME_LONG = new FormatterType("DateTimeLong");
  public static final FormatterType DATE_TIME_FULL = new FormatterType("DateTimeFull");
  public static final FormatterType DATE_TIME_ISO = forName("DateTimeIso");

  public static final FormatterType TIME_SHORT = new FormatterType("TimeShort");
  public static final FormatterType TIME_MEDIUM = new FormatterType("TimeMedium");
  public static final FormatterType TIME_LONG = new FormatterType("TimeLong");
  public static final FormatterType TIME_FULL = new FormatterType("TimeFull");

  // Specialised time formatters
  public static final FormatterType MILLS_TO_HOURS = new FormatterType("MillsToHours");
  public static final FormatterType STRING_TIME_SHORT = new FormatterType("StringTimeShort");
  public static final FormatterType DATE_EXP_LONG = new FormatterType("DateExpirationLong");
  public static final FormatterType DATE_EXP_SHORT = new FormatterType("DateExpirationShort");
  public static final FormatterType DATE_EXP_SHORT_ALT = new FormatterType("DateExpirationShortAlt");
  public static final FormatterType DAY_OF_WEEK_ORDINAL = new FormatterType("DayOfWeekOrdinal");
  public static final FormatterType DAY_OF_WEEK_SHORT = new FormatterType("DayOfWeekShort");
  public static final FormatterType DAY_OF_WEEK_TIME_LONG = new FormatterType("DayOfWeekTimeLong");
  public static final FormatterType DAY_OF_WEEK_LONG = new FormatterType("DayOfWeekLong");
  public static final FormatterType MONTH_OF_YEAR_LONG = new FormatterType("MonthOfYearLong");
  public static final FormatterType MONTH_OF_YEAR_SHORT = new FormatterType("MonthOfYearShort");

  // Numeric formatters
  public static final FormatterType INTEGER = new FormatterType("Integer");
  public static final FormatterType DECIMAL = new FormatterType("Decimal");
  public static final FormatterType MONEY = new FormatterType("Money");
  public static final FormatterType MONEY_BASIC = new FormatterType("MoneyBasic");
  public static final FormatterType QUANTITY = new FormatterType("Quantity");
  public static final FormatterType UNIT_PRICE = new FormatterType("UnitPrice");
  public static final FormatterType MONEY_BASIC_POSITIVE = new FormatterType("MoneyBasicPositive");

  // UnitOfMeasure formatters
  public static final FormatterType UNIT_OF_MEASURE_SYMBOL = new FormatterType("UnitOfMeasureSymbol");
  public static final FormatterType UNIT_OF_MEASURE_SYMBOL_PER_UNIT = new FormatterType(
      "UnitOfMeasureSymbolPerUnit");
  public static final FormatterType UNIT_OF_MEASURE_NAME = new FormatterType("UnitOfMeasureName");

  public static final FormatterType ACCOUNTING = new FormatterType("Accounting");
  public static final FormatterType PERCENT = new FormatterType("Percent");

  // Text formatters
  // TEXT is for text strings from the db or environment
  // KEY_OR_LITERAL is for strings that may be resource keys
  public static final FormatterType TEXT = new FormatterType("Text");
  public static final FormatterType KEY_OR_LITERAL = new FormatterType("KeyOrLiteral");

  // Specific text formatters
  public static final FormatterType PHONE = new FormatterType("Phone");
  public static final FormatterType POSTAL_CODE = new FormatterType("PostalCode");
  public static final FormatterType SSN = new FormatterType("Ssn");

  // Input formatters
  public static final FormatterType INPUT_DATE = new FormatterType("InputDate");
  public static final FormatterType INPUT_MONTH_DAY = new FormatterType("InputMonthDay");
  public static final FormatterType INPUT_TIME_SHORT = new FormatterType("InputTimeShort");
  public static final FormatterType INPUT_TIME_MEDIUM = new FormatterType("InputTimeMedium");
  public static final FormatterType INPUT_TIME_LONG = new FormatterType("InputTimeLong");
  public static final FormatterType INPUT_INTEGER = new FormatterType("InputInteger");
  public static final FormatterType INPUT_MONEY = new FormatterType("InputMoney");
  public static final FormatterType INPUT_DECIMAL = new FormatterType("InputDecimal");
  public static final FormatterType INPUT_PERCENT = new FormatterType("InputPercent");
  public static final FormatterType INPUT_QUANTITY = new FormatterType("InputQuantity");

  // Address formatter
  public static final FormatterType BASIC_ADDRESS = new FormatterType("BasicAddress");
  public static final FormatterType BASIC_NAME = new FormatterType("BasicName");
  public static final FormatterType BASIC_NAME_FROM_STRING = new FormatterType("BasicNameFromString");

  public static final FormatterType LAST_FIRST_NAME = new FormatterType("LastFirstName");
  public static final FormatterType LAST_FIRST_NAME_FROM_STRING = new FormatterType(
      "LastFirstNameFromString");

  /**
   * Deliberately has no initializer. Static fields initialize in textual order, so by now the
   * constants above have filled this map through the constructor. An initializer here would
   * replace the map and drop them.
   */
  private static Map<String, FormatterType> values_;
  /**
   * Built on the first getInstances call and never refreshed, so types registered afterwards are
   * missing from it.
   */
  private static FormatterType[] sortedInstances_;

  /**
   * Keys look like MONEY_REDEEM. The map is null until the first subtype is constructed.
   */
  private static Map<String, FormatterType> subTypeValues_;

  /**
   * Lookup trims and ignores case, so " money " returns MONEY, and a null name yields DEFAULT. An
   * unknown name creates and registers a new type. Later calls with any casing return that same
   * instance, which keeps the first caller's spelling.
   */
  public static synchronized FormatterType forName(String argName) {
    if (argName == null) {
      return DEFAULT;
    }

    FormatterType foundType = values_.get(argName.trim().toUpperCase());

    if (foundType == null) {
      return new FormatterType(argName);
    }

    return foundType;
  }

  /**
   * Returns the known FormatterTypes in sorted order by type name.
   * 
   * @return An array for FormatterType objects.
   */
  public static FormatterType[] getInstances() {
    // The cached array is shared with every caller, so changing its elements changes what later
    // callers get.
    if (sortedInstances_ == null) {
      FormatterType[] instances = values_.values().toArray(new FormatterType[0]);

      Arrays.sort(instances);
      sortedInstances_ = instances;
    }
    return sortedInstances_;
  }

  /**
   * Returns the values.
   * 
   * @return a Collection containing the values
   */
  public static Collection<FormatterType> getValues() {
    // Live, unordered view of the registry. Use getInstances for sorted order.
    return values_.values();
  }

  /**
   * Finds a formatter type for the given type and sub type.
   * 
   * @return the registered FormatterType object, or a newly created one if none is registered
   */
  private static synchronized FormatterType getFormatterTypeForSubTypeImpl(FormatterType argType,
      String argSubType) {
    FormatterType returnType = null;

    // Example: type Money and subtype " redeem " give the key MONEY_REDEEM. A null subtype fails
    // on trim.
    if (subTypeValues_ != null) {
      returnType = subTypeValues_.get(argType.getTypeName().trim().toUpperCase() + "_" + argSubType
          .trim().toUpperCase());
    }

    if (returnType == null) {
      // The constructor registers the new instance, so the next request for the same pair returns
      // it.
      returnType = new FormatterType(argType.getTypeName(), argSubType);
    }

    return returnType;
  }

  private final String name_;
  private final String subType_;

  /**
   * Zero means not yet computed, and volatile publishes the cached value to other threads. A type
   * whose real hash is zero is simply recomputed on every call.
   */
  private volatile int hashCode_;

  /**
   * Constructor.
   */
  protected FormatterType(String argName) {
    this(argName, null);
  }

  /**
   * Constructor. Important that every key is in form "a" or "a_b" so can find up to 2 marker items
   * if making sub type aliases.
   */
  protected FormatterType(String argName, String argSubType) {
    // Registration is a side effect of construction. A later instance with the same trimmed,
    // upper-cased key replaces the earlier one in the map, though existing references to the
    // earlier one stay usable.
    super();

    name_ = argName;
    subType_ = argSubType;

    // Cache all the values
    if (argSubType == null) {
      if (values_ == null) {
        values_ = new HashMap<String, FormatterType>();
      }

      values_.put(argName.trim().toUpperCase(), this);
    }
    else {
      if (subTypeValues_ == null) {
        subTypeValues_ = new HashMap<String, FormatterType>();
      }

      subTypeValues_.put(argName.trim().toUpperCase() + "_" + argSubType.trim().toUpperCase(),
          this);
    }
  }

  /**
   * Compares this FormatterType against another object for order. Returns a negative integer, zero,
   * or a positive integer as this object is less than, equal to, or greater than the specified
   * object.
   */
  public int compareTo(FormatterType argOther) {
    // Orders by name only, so Money and Money_Redeem compare as 0 even though equals reports them
    // as different.
    return name_.compareTo(argOther.name_);
  }

  /**
   * Returns a new FormatterType instance with specified subtype. If the subtype is already defined,
   * it will be returned. Otherwise a new instance will be created.
   * 
   * @param argSubtype subtype modifier
   * @return appropriate FormatterType instance
   */
  public FormatterType deriveSubtype(String argSubtype) {
    return getFormatterTypeForSubTypeImpl(this, argSubtype);
  }

  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object argOther) {
    if (argOther == this) {
      return true;
    }

    if (!(argOther instanceof FormatterType)) {
      return false;
    }

    FormatterType compareFormatterType = (FormatterType) argOther;

    // Exact, case-sensitive comparison, unlike the registry keys. Types named money and MONEY are
    // unequal yet share one key.
    if (!ObjectUtils.equivalent(subType_, compareFormatterType.subType_)) {
      return false;
    }

    if (!ObjectUtils.equivalent(name_, compareFormatterType.name_)) {
      return false;
    }

    return true;
  }

  /**
   * Returns the subTypeName.
   * 
   * @return a String.
   */
  public String getSubTypeName() {
    return subType_;
  }

  /**
   * Returns the type name of the formatter type.
   * 
   * @return a String.
   */
  public String getTypeName() {
    return name_;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    if (hashCode_ == 0) {
      int result = 17;

      result = 37 * result + ObjectUtils.getHashCode(name_);
      result = 37 * result + ObjectUtils.getHashCode(subType_);

      hashCode_ = result;
    }
    return hashCode_;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Gives Money or Money_Redeem, the same shape as the registry keys before upper-casing.
    if (subType_ == null) {
      return name_;
    }
    return name_ + "_" + subType_;
  }

}
