/*
 * Builds a Spring context from i18n-context.xml, then makes an amount, a message that carries it
 * and a date as formattables, and prints the message and the date for each of two locales.
 */
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Loads the library's context and prints a message, an amount and a date in two locales. */
public class Example {
  @SuppressWarnings("deprecation")
  public static void main(String[] args) {
    // Try-with-resources closes the context when the loop ends or throws.
    try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("i18n-context.xml")) {
      FormattableFactory factory = FormattableFactory.getInstance();
      IFormattable amount = factory.getSimpleFormattable(new BigDecimal("1234.5"), FormatterType.MONEY);
      // The message gets the amount formattable itself as its argument, not text already
      // formatted.
      IFormattable message = factory.getTranslatable("_changeDue", amount);
      // GregorianCalendar counts months from zero, hence the Calendar constant; the time is
      // midnight in the default zone.
      IFormattable date = factory.getSimpleFormattable(
          new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime(), FormatterType.DATE_LONG);

      // The same formattables are rendered again for each locale, one line per locale.
      for (Locale locale : new Locale[] {Locale.US, Locale.CANADA_FRENCH}) {
        System.out.println(locale + ": " + message.toString(OutputContextType.VIEW, locale) + " | "
            + date.toString(OutputContextType.VIEW, locale));
      }
    }
  }
}
