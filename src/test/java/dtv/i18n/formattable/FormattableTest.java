/*
 * Checks the formattables FormattableFactory builds, rendered with toString for the view context,
 * a locale and sometimes a target. Underscore keys are translated and other text is shown as is.
 * Null or empty input yields the shared IFormattable.EMPTY. Evaluated and conditional formattables
 * take their value from a target given at creation or at render time.
 */
package dtv.i18n.formattable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.I18nContext;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;
import dtv.i18n.condition.ICondition;
import dtv.util.Money;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class FormattableTest {
  private static final OutputContextType VIEW = OutputContextType.VIEW;
  private static final Locale US = Locale.US;
  private static final Locale FR_CA = Locale.CANADA_FRENCH;
  private static final Money EUROS = new Money(new BigDecimal("12.5"), Currency.getInstance("EUR"));
  private static FormattableFactory ff;

  @BeforeAll
  static void load() {
    I18nContext.load();
    ff = FormattableFactory.getInstance();
  }

  @Test
  void literalsTranslateKeysAndShowOtherText() {
    assertEquals("Oui", ff.getLiteral("_true").toString(VIEW, FR_CA));
    assertEquals("Welcome", ff.getSimpleFormattable("+dbGreeting").toString(VIEW, US));
    assertEquals("as is", ff.getLiteral("as is").toString(VIEW, US));
    assertEquals("42", ff.getLiteral(42).toString(VIEW, US));
    assertSame(IFormattable.EMPTY, ff.getLiteral(null));
    assertSame(IFormattable.EMPTY, ff.getSimpleFormattable(""));
  }

  @Test
  void parameterizedFillsTheTranslatedPatternForTheSameLocale() {
    IFormattable amount = ff.getSimpleFormattable(new BigDecimal("3.5"), FormatterType.DECIMAL);
    // The amount is formatted in the pattern's locale, so 3.5 appears as 3,50 with the French
    // decimal comma.
    assertEquals("Monnaie \u00e0 rendre : 3,50", ff.getTranslatable("_changeDue", amount).toString(VIEW, FR_CA));
    // Only {0} is supplied, so {1} stays as written.
    assertEquals("It's due: Yes of {1}",
        ff.getParameterizedFormattable("_itsDue", ff.getLiteral("_true")).toString(VIEW, US));
    IFormattable[] none = new IFormattable[0];
    // The trailing string takes part in equality, so otherwise equal formattables differ.
    assertNotEquals(ff.getParameterizedFormattable(ff.getLiteral("_itsDue"), none, "a"),
        ff.getParameterizedFormattable(ff.getLiteral("_itsDue"), none, "b"));
  }

  @Test
  void evaluatedCallsTheChainOnTheTarget() {
    IFormattable code = ff.getEvaluatedFormattable("getCurrency.getCurrencyCode", EUROS);
    assertEquals("EUR", code.toString(VIEW, US));
    // A target given to toString replaces the creation target, so the same chain yields USD.
    assertEquals("USD", code.toString(VIEW, US, new Money(BigDecimal.ONE, Currency.getInstance("USD"))));
    // Here the chain runs on the render target: abs turns minus 12.5 euros positive and the
    // decimal type shows 12.50.
    assertEquals("12.50",
        ff.getEvaluatedFormattable("abs", FormatterType.DECIMAL).toString(VIEW, US, EUROS.negate()));
    assertEquals("Yes", ff.getEvaluatedFormattable("trim", " _true ").toString(VIEW, US));
    // A single dot passes the target itself to the money formatter, which uses the euro pattern.
    assertEquals("12.50 \u20ac", ff.getEvaluatedFormattable(".", FormatterType.MONEY).toString(VIEW, US, EUROS));
    // A method the target lacks gives empty text rather than an exception.
    assertEquals("", ff.getEvaluatedFormattable("noSuchMethod", EUROS).toString(VIEW, US));
  }

  @Test
  void appendingJoinsTheNonEmptyPartsWithTheUnescapedSeparator() {
    // The separator arrives as a backslash and n and is unescaped to a newline; the EMPTY and null
    // parts are skipped.
    IFormattable joined = ff.getAppendingFormattable("\\n", ff.getLiteral("A"), IFormattable.EMPTY, null,
        ff.getLiteral("_true"));
    assertEquals("A\nYes", joined.toString(VIEW, US));
  }

  @Test
  void conditionalShowsTheTranslatedOrGivenResult() {
    assertEquals("Yes", ff.getConditionalFormattable(ICondition.IS_NULL).toString(VIEW, US));
    // The default results are the _true and _false keys, chosen by whether the condition accepts
    // the target.
    assertEquals("Non", ff.getConditionalFormattable(ICondition.IS_NULL, "x").toString(VIEW, FR_CA));
    assertEquals("_true", ff.getConditionalFormattable(ICondition.NOT_NULL, "x").getUnformattedData());
    IFormattable given = ff.getConditionalFormattable(ICondition.NOT_NULL, ff.getLiteral("set"), ff.getLiteral("unset"));
    assertEquals("set", given.toString(VIEW, US, "x"));
    assertEquals("unset", given.toString(VIEW, US));
  }

  @Test
  void currencySymbolAndResourceBundle() {
    assertEquals("\u20ac", new CurrencySymbolFormattable(Currency.getInstance("EUR")).toString(VIEW, US));
    assertEquals("$", new CurrencySymbolFormattable(Currency.getInstance("USD")).toString(VIEW));

    IFormattable drawer = ff.getSimpleFormattable("_drawer", FormatterType.TEXT);
    // Without a bundle name the key is missing from the default translations; the hardware bundle
    // holds it.
    assertEquals("mr@_drawer", drawer.toString(VIEW, US));
    ((IResourceFormattable) drawer).setResourceBundleName(ResourceType.HARDWARE.getPropertyKey());
    assertEquals("Cash drawer", drawer.toString(VIEW, US));
  }
}
