/*
 * Checks the number, money, percent, unit price and quantity formatters, reached through
 * FormatterFactory getters or by type name, mostly on one negative amount in US English and
 * Canadian French. The French grouping separator comes from the JDK's own symbols, so the expected
 * text matches whatever character the running JDK uses.
 */
package dtv.i18n.formatter;

import static dtv.i18n.I18nContext.formatter;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dtv.i18n.FormatterFactory;
import dtv.i18n.I18nContext;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.Money;
import dtv.util.Quantity;
import dtv.util.UnitPrice;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NumberFormatterTest {
  private static final OutputContextType VIEW = OutputContextType.VIEW;
  private static final Locale US = Locale.US;
  private static final Locale FR_CA = Locale.CANADA_FRENCH;
  private static final char FR_GROUP = DecimalFormatSymbols.getInstance(FR_CA).getGroupingSeparator();
  private static final BigDecimal AMOUNT = new BigDecimal("-1234.5678");

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  @Test
  void numbersFormatForTheLocaleAndParseTheirOwnOutput() throws Exception {
    IFormatter decimal = FormatterFactory.getInstance().getDecimalFormatter();
    assertEquals("-1,234.57", decimal.format(AMOUNT, VIEW, US));
    // The two-argument format takes its locale from the output context; receipts are set to
    // Canadian French.
    assertEquals("-1" + FR_GROUP + "234,57", decimal.format(AMOUNT, OutputContextType.RECEIPT));
    // Parsing keeps the two decimals of the formatted text, so it gives -1234.57.
    assertEquals(new BigDecimal("-1234.57"), decimal.parseObject("-1" + FR_GROUP + "234,57", VIEW, FR_CA));

    IFormatter integer = FormatterFactory.getInstance().getIntegerFormatter();
    assertEquals("-1,235", integer.format(AMOUNT, VIEW, US));
    // -1234.5678 rounds to the nearest whole, -1,235, and parsing yields an Integer.
    assertEquals(-1235, integer.parseObject("-1,235", VIEW, US));

    IFormatter percent = FormatterFactory.getInstance().getPercentFormatter();
    assertEquals("12.35%", percent.format(new BigDecimal("0.12345"), VIEW, US));
    // 12.35% parses back by dividing by 100, giving 0.1235 at four places.
    assertEquals(new BigDecimal("0.1235"), percent.parseObject("12.35%", VIEW, US));
  }

  @Test
  void textThatIsNoNumberFormatsEmptyAndParsesToNull() throws Exception {
    for (String type : new String[] {"Decimal", "Integer", "Percent", "Quantity"}) {
      assertEquals("", formatter(type).format("no number", VIEW, US), type);
      assertNull(formatter(type).parseObject("no number", VIEW, US), type);
    }
    assertEquals("", formatter("Money").format("no number", VIEW, US));
    // Text holding a number, grouping comma included, is parsed first and then formatted.
    assertEquals("1,234.50", formatter("Decimal").format("1,234.5", VIEW, US));
  }

  @Test
  void moneyTypesFormatWithTheConfiguredOrTheirOwnCurrency() throws Exception {
    assertEquals("-$1,234.57", formatter("Money").format(AMOUNT, VIEW, US));
    assertEquals("-1,234.57", formatter("MoneyBasic").format(AMOUNT, VIEW, US));
    assertEquals("1,234.57", formatter("MoneyBasicPositive").format(AMOUNT.negate(), VIEW, US));
    // The accounting type shows a negative in parentheses instead of a minus sign.
    assertEquals("($1,234.57)", formatter("Accounting").format(AMOUNT, VIEW, US));
    assertEquals(new BigDecimal("-1234.57"), formatter("InputMoney").parseObject("-1234.57", VIEW, US));
  }

  @Test
  void aCurrencyPatternWinsOverTheBasePattern() {
    Money euros = new Money(new BigDecimal("12.5"), Currency.getInstance("EUR"));
    Money dollars = new Money(new BigDecimal("12.5"), Currency.getInstance("USD"));
    // For a Money value the euro pattern replaces the base pattern and puts the symbol after the
    // amount.
    assertEquals("12.50 \u20ac", formatter("Money").format(euros, VIEW, US));
    assertEquals("$12.50", formatter("Money").format(dollars, VIEW, US));
  }

  @Test
  void inverseMoneyFlipsTheSign() {
    assertEquals("$1,234.57", formatter("InverseMoney").format(AMOUNT, VIEW, US));
    // Text is parsed first, so 2 comes out as minus $2.00 after the sign flip.
    assertEquals("-$2.00", formatter("InverseMoney").format("2", VIEW, US));
  }

  @Test
  void unitPricesAndQuantitiesShowTheirUnit() {
    UnitPrice price = new UnitPrice(new BigDecimal("1.99"), Currency.getInstance("USD"), "/lb");
    assertEquals("$1.99/lb", formatter("UnitPrice").format(price, VIEW, US));
    // A plain BigDecimal carries no unit, so only the money part shows.
    assertEquals("$1.99", formatter("UnitPrice").format(new BigDecimal("1.99"), VIEW, US));

    IFormatter quantity = FormatterFactory.getInstance().getQuantityFormatter();
    assertEquals("3,50 kg", quantity.format(new Quantity(new BigDecimal("3.50"), "kg"), VIEW, FR_CA));
    assertEquals("4 ea", quantity.format(new Quantity(new BigDecimal("4"), "ea"), VIEW, US));
    // A bare number keeps three decimals, so 1234.5678 rounds to 1,234.568.
    assertEquals("1,234.568", quantity.format(AMOUNT.negate(), VIEW, US));
  }
}
