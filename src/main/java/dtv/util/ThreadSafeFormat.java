/*
 * Wraps a DecimalFormat or SimpleDateFormat, which are not thread-safe, so that each thread lazily
 * gets its own copy built from the same pattern. Format and parse calls go to the calling thread's
 * copy.
 */
package dtv.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * A Format that keeps one underlying format per thread.
 */
public class ThreadSafeFormat extends Format {
  private static final long serialVersionUID = 1L;

  public static ThreadSafeFormat getDecimalInstance(String argPattern) {
    return new ThreadSafeFormat(() -> new DecimalFormat(argPattern));
  }

  public static ThreadSafeFormat getDecimalInstance(String argPattern, DecimalFormatSymbols argSymbols) {
    return new ThreadSafeFormat(() -> new DecimalFormat(argPattern, argSymbols));
  }

  public static ThreadSafeFormat getDateInstance(String argPattern, Locale argLocale) {
    return new ThreadSafeFormat(() -> new SimpleDateFormat(argPattern, argLocale));
  }

  /**
   * Each thread's copy is created by the factory on its first format or parse call; later calls
   * from that thread reuse it.
   */
  private final transient ThreadLocal<Format> formats_;

  private ThreadSafeFormat(Supplier<Format> argFactory) {
    formats_ = ThreadLocal.withInitial(argFactory);
  }

  @Override
  public StringBuffer format(Object argObject, StringBuffer argBuffer, FieldPosition argPosition) {
    return formats_.get().format(argObject, argBuffer, argPosition);
  }

  @Override
  public Object parseObject(String argSource, ParsePosition argPosition) {
    // When the text does not match, the underlying format returns null and leaves the position for
    // the caller to inspect.
    return formats_.get().parseObject(argSource, argPosition);
  }
}
