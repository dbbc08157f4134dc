/*
 * Checks the text formatters from FormatterFactory: booleans, translated keys and literals, phone
 * and postal layouts, masking, length cuts and personal names. Names come from getIName. The
 * string name types split their input at double colons into first, last, middle, prefix, suffix
 * and country.
 */
package dtv.i18n.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.I18nContext;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.IName;

import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextFormatterTest {
  private static final OutputContextType VIEW = OutputContextType.VIEW;
  private static final Locale US = Locale.US;
  private static final Locale FR_CA = Locale.CANADA_FRENCH;

  @BeforeAll
  static void load() {
    I18nContext.load();
  }

  private static IFormatter formatter(FormatterType argType) {
    return FormatterFactory.getInstance().getFormatter(argType);
  }

  @Test
  void booleansShowTheTrueOrFalsePartOfTheirPattern() {
    assertEquals("Y", formatter(FormatterType.BOOLEAN_SHORT).format(Boolean.TRUE, VIEW, US));
    assertEquals("No", formatter(FormatterType.BOOLEAN_MEDIUM).format(Boolean.FALSE, VIEW, US));
    assertEquals("Non", formatter(FormatterType.BOOLEAN_LONG).format("false", VIEW, FR_CA));
    assertEquals("Yes", formatter(FormatterType.BOOLEAN_LONG).format(Boolean.TRUE, VIEW, US));
    // The two-argument format gives empty text for null.
    assertEquals("", ((BooleanFormatter) formatter(FormatterType.BOOLEAN_LONG)).format(null, US));
  }

  @Test
  void textFormattersTranslateKeysAndShowLiterals() {
    // The simple type unescapes backslash sequences, so a backslash followed by t becomes a tab.
    assertEquals("a\tb", formatter(FormatterType.SIMPLE).format("a\\tb", VIEW, US));
    assertEquals("Oui", formatter(FormatterType.TEXT).format("_true", VIEW, FR_CA));
    assertEquals("mr@_nothing", formatter(FormatterType.TEXT).format("_nothing", VIEW, US));
    assertEquals("Yes", formatter(FormatterType.KEY_OR_LITERAL).format("_true", VIEW, US));
    assertEquals("literal", formatter(FormatterType.KEY_OR_LITERAL).format("literal", VIEW, US));
    assertEquals("Each", formatter(FormatterType.forName("Description")).format("EA", VIEW, US));
  }

  @Test
  void phonePostalCodeAndMasks() {
    assertEquals("(555) 123-4567", formatter(FormatterType.PHONE).format("5551234567", VIEW, US));
    // A seven-digit number with a dash is left as given instead of taking the ten-digit layout.
    assertEquals("555-1234", formatter(FormatterType.PHONE).format("555-1234", VIEW, US));
    assertEquals("12345-6789", formatter(FormatterType.POSTAL_CODE).format("123456789", VIEW, US));
    // Four trailing zeros count as no extension and are dropped; letter codes are trimmed,
    // uppercased and split before the last three characters.
    assertEquals("12345", formatter(FormatterType.POSTAL_CODE).format("123450000", VIEW, US));
    assertEquals("AB1 2CD", formatter(FormatterType.POSTAL_CODE).format(" ab12cd ", VIEW, US));
    assertEquals("SW1A 1AA", formatter(FormatterType.POSTAL_CODE).format("SW1A1AA", VIEW, US));
    // Only the last four digits stay visible, for the SSN mask and the credit card mask alike.
    assertEquals("***-**-6789", formatter(FormatterType.SSN).format("123-45-6789", VIEW, US));
    assertEquals("************1111", new CreditCardFormatter().format("4111111111111111", US));

    LengthFormatter length = new LengthFormatter(null);
    // A negative length keeps characters from the end, a positive one from the start.
    length.setLength(-4);
    assertEquals("6789", length.format("123456789", VIEW, US));
    length.setLength(3);
    assertEquals("123", length.format("123456789", VIEW, US));
  }

  @Test
  void namesFollowTheFormatDisplayPatternOfTheirCountry() {
    assertEquals("Dr Ann Marie Lee Jr", formatter(FormatterType.BASIC_NAME).format(name("US"), VIEW, US));
    assertEquals("Lee, Ann Marie", formatter(FormatterType.LAST_FIRST_NAME).format(name("US"), VIEW, US));
    // The JP pattern puts the last name first and leaves out the middle name, prefix and suffix.
    assertEquals("Lee Ann", formatter(FormatterType.BASIC_NAME).format(name("JP"), VIEW, US));
    assertEquals("Lee, Ann Marie",
        formatter(FormatterType.LAST_FIRST_NAME_FROM_STRING).format("Ann::Lee::Marie::Dr::Jr", VIEW, US));
    assertEquals("Lee Ann", formatter(FormatterType.BASIC_NAME_FROM_STRING).format("Ann::Lee::::::::JP", VIEW, US));
    // With no first name, only the last name remains, without a stray space.
    assertEquals("Lee", formatter(FormatterType.BASIC_NAME_FROM_STRING).format("::Lee", VIEW, US));
  }

  private static IName name(String argCountry) {
    return new BasicNameFromStringFormatter().getIName("Ann", "Lee", "Marie", "Dr", "Jr", argCountry);
  }
}
