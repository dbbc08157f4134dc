/*
 * Checks the output formatters. Each is created directly, set up through setters that mostly take
 * strings, and called with a value and a locale. Several delegate to the formatters wired in the
 * shared context, and the Arabic variants use Arabic-Indic digits for an Arabic locale or when
 * forced. The rest cover encryption, CDATA, log codes, code lookup, equality and length cuts.
 */
package dtv.i18n.formatter.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.I18nContext;
import dtv.i18n.formattable.CurrencySymbolFormattable;
import dtv.i18n.formatter.ArabicDateFormatter;
import dtv.i18n.formatter.ArabicDecimalFormatter;
import dtv.i18n.formatter.ArabicMoneyFormatter;
import dtv.i18n.formatter.ArabicNumericFormatter;
import dtv.i18n.formatter.ArabicPercentFormatter;
import dtv.i18n.formatter.ArabicPostalCodeFormatter;
import dtv.i18n.formatter.ArabicQuantityFormatter;
import dtv.util.Quantity;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OutputFormatterTest {
  private static final Locale US = Locale.US;
  private static final Locale AR = new Locale("ar", "SA");

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  @Test
  void delegatingFormattersGoThroughTheWiredFormatters() {
    MoneyFormatter money = new MoneyFormatter();
    // By default a negative shows in parentheses; including the currency symbol switches it to a
    // leading minus.
    assertEquals("($12.50)", money.format(new BigDecimal("-12.5"), US));
    money.setIncludeCurrencySymbol("true");
    assertEquals("-$12.50", money.format(new BigDecimal("-12.5"), US));

    assertEquals("12.5%", new PercentFormatter().format(new BigDecimal("0.125"), US));
    // A double is expected to come back as its plain number rather than a percentage.
    assertEquals("0.125", new PercentFormatter().format(0.125, US));
    assertEquals("2.0 kg", new QuantityFormatter().format(new Quantity(new BigDecimal("2.0"), "kg"), US));
    assertEquals("3,50 kg",
        new QuantityFormatter().format(new Quantity(new BigDecimal("3.50"), "kg"), Locale.CANADA_FRENCH));
    // Dots between the groups still give the US layout of ten digits.
    assertEquals("(555) 123-4567", new TelephoneFormatter().format("555.123.4567", US));

    UnitOfMeasureFormatter unit = new UnitOfMeasureFormatter();
    unit.setFormatterType("UnitOfMeasureName");
    unit.setOutputContext("View");
    assertEquals("kg", unit.format("kg", US));

    DateFormatter date = new DateFormatter();
    date.setFormatterType("DateShort");
    date.setOutputContext("View");
    assertEquals("12/17/2026", date.format(new GregorianCalendar(2026, 11, 17).getTime(), US));
    // With a formatter type already set, setting a raw pattern is refused.
    assertThrows(IllegalStateException.class, () -> date.setFormat("yyyy"));

    I18nFormatter i18n = new I18nFormatter();
    assertEquals("Yes", i18n.format("_true", US));
    assertEquals("plain", i18n.format("plain", US));
    // With force on, plain text is treated as a key, so its missing translation comes back marked.
    i18n.setForce("true");
    assertEquals("mr@plain", i18n.format("plain", US));
  }

  @Test
  void arabicFormattersGiveArabicIndicDigitsForArabicOrWhenForced() {
    // The Arabic locale turns the nine digits into Arabic-Indic digits around the dash; the US
    // locale keeps Western digits.
    assertEquals("\u0661\u0662\u0663\u0664\u0665-\u0666\u0667\u0668\u0669",
        new ArabicPostalCodeFormatter().format("123456789", AR));
    assertEquals("12345-6789", new ArabicPostalCodeFormatter().format("123456789", US));

    ArabicDecimalFormatter decimal = new ArabicDecimalFormatter();
    decimal.setFormat("#,##0.00");
    // forceArabic changes the digits even for US, while the comma and point stay those of the
    // pattern.
    decimal.setForceArabic("true");
    assertEquals("\u0661,\u0662\u0663\u0664.\u0665\u0660", decimal.format(new BigDecimal("1234.5"), US));

    ArabicDateFormatter date = new ArabicDateFormatter();
    date.setFormat("yyyy");
    assertEquals("\u0662\u0660\u0662\u0666", date.format(new GregorianCalendar(2026, 0, 1).getTime(), AR));

    // For the Arabic locale the point in 2.5 becomes the Arabic decimal separator.
    assertEquals("\u0662\u066b\u0665 kg", new ArabicQuantityFormatter().format(new Quantity(new BigDecimal("2.5"), "kg"), AR));
    assertEquals("-\u0664\u0662", new ArabicNumericFormatter().format(-42, AR));
    assertTrue(new ArabicMoneyFormatter().format(new BigDecimal("12.5"), AR).contains("\u0661\u0662"));
    assertTrue(new ArabicPercentFormatter().format(new BigDecimal("0.5"), AR).startsWith("\u0665\u0660\u066a"));
    assertEquals("(\u0665\u0665\u0665) \u0661\u0662\u0663-\u0664\u0665\u0666\u0667",
        new ArabicTelephoneFormatter().format("5551234567", AR));
  }

  @Test
  void encryptingGivesCiphertextNotTheValue() {
    // The output must decode as Base64 to more than 16 bytes without the card digits, and two
    // encryptions of the same number must differ.
    String cipherText = new EncryptingFormatter().format("4111111111111111", US);
    byte[] bytes = Base64.getDecoder().decode(cipherText);
    assertTrue(bytes.length > 16);
    assertTrue(!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("4111"));
    assertNotEquals(cipherText, new EncryptingFormatter().format("4111111111111111", US));
  }

  @Test
  void plainOutputFormatters() {
    assertEquals("<![CDATA[a<b]]>", new CdataFormatter().format("a<b", US));
    // Month 2 is the third month because months count from zero; the output is a two-digit month
    // and year.
    assertEquals("03/07", new CreditCardExpFormatter().format(new GregorianCalendar(2007, 2, 1).getTime(), US));
    assertEquals("", new NullFormatter().format(null, US));
    assertEquals("-7", new NumericFormatter().format(-7, US));
    assertEquals("x", new PlainTextFormatter().format("x", US));
    // 0.5 is expected as false and null as empty text.
    assertEquals("false", new LogBooleanFormatter().format(0.5, US));
    assertEquals("", new LogBooleanFormatter().format(null, US));
    // Dashes split the code into words that are capitalised and joined behind the dtv: prefix; a
    // trailing dash adds nothing.
    assertEquals("dtv:OrderTotal", new LogCodeFormatter().format("order-total", US));
    assertEquals("dtv:SaleLineX", new LogCodeFormatter().format("sale-line-x", US));
    assertEquals("dtv:Tax", new LogCodeFormatter().format("tax-", US));

    CodeDescriptionFormatter code = new CodeDescriptionFormatter();
    code.setCodeClass(CurrencyCode.class);
    // EUR goes through CurrencyCode.forName and shows the euro symbol; String as a code class is
    // refused.
    assertEquals("\u20ac", code.format("EUR", US));
    assertThrows(ClassCastException.class, () -> code.setCodeClass(String.class));

    EqualsFormatter equals = new EqualsFormatter();
    equals.setTestObject(new BigDecimal("1.0"));
    // BigDecimal equality here ignores scale, so 1.0 matches 1.00, but an Integer 5 does not match
    // a Long 5.
    assertEquals("true", equals.format(new BigDecimal("1.00"), US));
    assertEquals("false", equals.format(new BigDecimal("2"), US));
    equals.setTestObject(5);
    assertEquals("false", equals.format(5L, US));

    LengthFormatter length = new LengthFormatter();
    length.setLength("-4");
    assertEquals("4567", length.format("5551234567", US));

    LogRegExCodeFormatter regEx = new LogRegExCodeFormatter();
    regEx.addValid("OK");
    regEx.addPattern("ERR-\\d+", "dtv:Error");
    // Valid codes pass unchanged, a matching pattern maps to its value, and anything else falls
    // back to the dash-splitting log code form.
    assertEquals(Arrays.asList("OK", "dtv:Error", "dtv:OrderTotal", "dtv:TaxA"), Arrays.asList(
        regEx.format("OK", US), regEx.format("ERR-42", US), regEx.format("order-total", US),
        regEx.format("tax-a", US)));
  }

  /** A code class as CodeDescriptionFormatter expects: a static forName giving a formattable. */
  public static class CurrencyCode extends CurrencySymbolFormattable {
    /**
     * Builds a formattable that shows the given code's currency symbol.
     */
    public static CurrencyCode forName(String argCode) {
      return new CurrencyCode(Currency.getInstance(argCode));
    }

    CurrencyCode(Currency argCurrency) {
      super(argCurrency);
    }
  }
}
