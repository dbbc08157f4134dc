package dtv.i18n;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the library's context once for all tests (a second one would build a second
 * FormattableFactory), with the test configuration folder layered over the shipped one and the
 * retail location 7.
 */
public final class I18nContext {
  private static ClassPathXmlApplicationContext context_;

  public static synchronized void load() {
    if (context_ == null) {
      System.setProperty("dtv.config.path", "config,test-config");
      System.setProperty("dtv.location.id", "7");
      context_ = new ClassPathXmlApplicationContext("i18n-context.xml");
    }
  }

  /** The wired formatter of the type name, loading the context first. */
  public static IFormatter formatter(String argTypeName) {
    load();
    return FormatterFactory.getInstance().getFormatter(FormatterType.forName(argTypeName));
  }

  private I18nContext() {}
}
