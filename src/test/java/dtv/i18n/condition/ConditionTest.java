/*
 * Checks the condition classes, building each one as configuration does: with feeds name and value
 * pairs through IHasParameters before accept is called. Value conditions run a method chain on the
 * target before testing it, and logical conditions combine sub-conditions. Date conditions
 * evaluate formattable configs against a target object.
 */
package dtv.i18n.condition;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.I18nContext;
import dtv.i18n.config.IFormattableConfig;
import dtv.util.IHasParameters;
import dtv.util.config.ClassConfig;
import dtv.util.config.StringConfig;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Parameters are set as configuration sets them, through IHasParameters. */
@SuppressWarnings("deprecation")
class ConditionTest {

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  /**
   * Names and values alternate, so an odd count would read past the end; every name must be a
   * String.
   */
  private static <T extends AbstractCondition> T with(T argCondition, Object... argNamesAndValues) {
    for (int i = 0; i < argNamesAndValues.length; i += 2) {
      ((IHasParameters) argCondition).setParameter((String) argNamesAndValues[i], argNamesAndValues[i + 1]);
    }
    return argCondition;
  }

  @Test
  void conditionsTestTheResultOfTheirMethodChain() {
    // The chain calls toUpperCase and then concat with method_param, so hello becomes HELLO WORLD
    // and matches, while goodbye does not.
    EqualsToCondition equals = with(new EqualsToCondition(), "primitive", new StringConfig("HELLO WORLD"),
        "method", "toUpperCase.concat", "method_param", new StringConfig(" WORLD"));
    assertTrue(equals.accept("hello"));
    assertFalse(equals.accept("goodbye"));

    assertTrue(with(new InstanceOfCondition(), "class", new ClassConfig(CharSequence.class), "method", "trim")
        .accept(" x "));
    // A new RuntimeException has no cause, so getCause yields null.
    assertTrue(with(new IsNullCondition(), "method", "getCause").accept(new RuntimeException()));
    // inverted flips each result: a null target is rejected, and the never and always conditions
    // swap outcomes.
    assertFalse(with(new IsNullCondition(), "inverted", new StringConfig("true")).accept(null));
    assertTrue(with(new AcceptNeverCondition(), "inverted", new StringConfig("true")).accept("x"));
    assertFalse(with(new AcceptAlwaysCondition(), "inverted", new StringConfig("true")).accept("x"));
  }

  @Test
  void logicalConditionsCombineTheirSubConditions() {
    ICondition yes = new AcceptAlwaysCondition();
    ICondition no = new AcceptNeverCondition();
    assertTrue(with(new LogicalAndCondition(), "a", yes, "b", yes).accept("x"));
    assertFalse(with(new LogicalAndCondition(), "a", yes, "b", no).accept("x"));
    assertTrue(with(new LogicalOrCondition(), "a", no, "b", yes).accept("x"));
    assertFalse(with(new LogicalOrCondition()).accept("x"));
  }

  @Test
  void dateConditionsReadTheirDatesFromFormattableConfigs() {
    FormattableFactory ff = FormattableFactory.getInstance();
    Date earlier = new GregorianCalendar(2025, 4, 3).getTime();
    Date later = new GregorianCalendar(2026, 4, 3).getTime();
    // targetDate reads getTime from the target the condition supplies; fixedDate ignores that
    // target and always gives the earlier date.
    IFormattableConfig targetDate = target -> ff.getEvaluatedFormattable("getTime", target);
    IFormattableConfig fixedDate = target -> ff.getSimpleFormattable(earlier, FormatterType.DATE_SHORT);

    // Evaluating the later target against the fixed date counts as expired; swapping the two
    // configs gives false.
    assertTrue(with(new DateExpiredCondition(), "evaluatedDate", targetDate, "expirationDate", fixedDate,
        "targetObject", new GregorianCalendar(2026, 0, 1)).accept(null));
    assertFalse(with(new DateExpiredCondition(), "evaluatedDate", fixedDate, "expirationDate", targetDate,
        "targetObject", new GregorianCalendar(2026, 0, 1)).accept(null));

    GregorianCalendar target = new GregorianCalendar();
    target.setTime(later);
    // Both dates fall on the same day of the month in different years, so they match; moving the
    // target one day on breaks the match.
    assertTrue(with(new DayOfMonthEqualsToCondition(), "evaluated1", targetDate, "evaluated2", fixedDate,
        "targetObject", target).accept(null));
    target.add(GregorianCalendar.DAY_OF_MONTH, 1);
    assertFalse(with(new DayOfMonthEqualsToCondition(), "evaluated1", targetDate, "evaluated2", fixedDate,
        "targetObject", target).accept(null));
  }
}
