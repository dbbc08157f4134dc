/*
 * Gives process-wide access to formatters by type. One eagerly built instance holds an
 * IFormatterLocator, and every getter, whether named or taking a FormatterType, goes through
 * getFormatter to that locator. Nothing is cached here, so each call asks the locator again.
 * setLocator must be called on the instance before any formatter is requested, including before
 * IFormatter.DEFAULT_FORMATTER is first read, since that constant is filled through this factory.
 */
package dtv.i18n;

public class FormatterFactory {

  /**
   * Created during class initialization, so getInstance never returns null; the private
   * constructor leaves the locator unset.
   */
  private static FormatterFactory INSTANCE = new FormatterFactory();

  public static FormatterFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Set only through setLocator; while it is null, every getter throws NullPointerException.
   */
  private IFormatterLocator _formatterLocator;

  private FormatterFactory() {
    super();
  }

  public IFormatter getAccountingFormatter() {
    return getFormatter(FormatterType.ACCOUNTING);
  }

  public IFormatter getBasicMoneyFormatter() {
    return getFormatter(FormatterType.MONEY_BASIC);
  }

  public IFormatter getBasicMoneyPositiveFormatter() {
    return getFormatter(FormatterType.MONEY_BASIC_POSITIVE);
  }

  public IFormatter getBooleanLongFormatter() {
    return getFormatter(FormatterType.BOOLEAN_LONG);
  }

  public IFormatter getBooleanMediumFormatter() {
    return getFormatter(FormatterType.BOOLEAN_MEDIUM);
  }

  public IFormatter getBooleanShortFormatter() {
    return getFormatter(FormatterType.BOOLEAN_SHORT);
  }

  public IFormatter getDateFullFormatter() {
    return getFormatter(FormatterType.DATE_FULL);
  }

  public IFormatter getDateLongFormatter() {
    return getFormatter(FormatterType.DATE_LONG);
  }

  public IFormatter getDateMediumFormatter() {
    return getFormatter(FormatterType.DATE_MEDIUM);
  }

  public IFormatter getDateMonthNameDayFormatter() {
    return getFormatter(FormatterType.DATE_MONTH_NAME_DAY);
  }

  public IFormatter getDateShortFormatter() {
    return getFormatter(FormatterType.DATE_SHORT);
  }

  public IFormatter getDateTimeFullFormatter() {
    return getFormatter(FormatterType.DATE_TIME_FULL);
  }

  public IFormatter getDateTimeLongFormatter() {
    return getFormatter(FormatterType.DATE_TIME_LONG);
  }

  public IFormatter getDateTimeMediumFormatter() {
    return getFormatter(FormatterType.DATE_TIME_MEDIUM);
  }

  public IFormatter getDateTimeShortFormatter() {
    return getFormatter(FormatterType.DATE_TIME_SHORT);
  }

  public IFormatter getDecimalFormatter() {
    return getFormatter(FormatterType.DECIMAL);
  }

  /**
   * Each convenience getter forwards one FormatterType constant here, for example
   * getDateShortFormatter passes DATE_SHORT. The result may be null, as the locator contract
   * allows.
   */
  public IFormatter getFormatter(FormatterType argFormatterType) {
    return _formatterLocator.findFormatter(argFormatterType);
  }

  public IFormatter getIntegerFormatter() {
    return getFormatter(FormatterType.INTEGER);
  }

  public IFormatter getMoneyFormatter() {
    return getFormatter(FormatterType.MONEY);
  }

  public IFormatter getPercentFormatter() {
    return getFormatter(FormatterType.PERCENT);
  }

  public IFormatter getQuantityFormatter() {
    return getFormatter(FormatterType.QUANTITY);
  }

  public IFormatter getSimpleFormatter() {
    return getFormatter(FormatterType.SIMPLE);
  }

  public IFormatter getTextFormatter() {
    return getFormatter(FormatterType.TEXT);
  }

  public IFormatter getTimeFullFormatter() {
    return getFormatter(FormatterType.TIME_FULL);
  }

  public IFormatter getTimeLongFormatter() {
    return getFormatter(FormatterType.TIME_LONG);
  }

  public IFormatter getTimeMediumFormatter() {
    return getFormatter(FormatterType.TIME_MEDIUM);
  }

  public IFormatter getTimeShortFormatter() {
    return getFormatter(FormatterType.TIME_SHORT);
  }

  /**
   * Replaces the locator for every caller sharing the singleton; later lookups use the new one.
   */
  public void setLocator(IFormatterLocator argFormatterLocator) {
    _formatterLocator = argFormatterLocator;
  }

}
