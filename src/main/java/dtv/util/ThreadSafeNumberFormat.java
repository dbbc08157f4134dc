/*
 * Subclasses supply a factory method. Each thread gets its own NumberFormat from it on first use,
 * and every format, parse and fraction-digit call is passed to the calling thread's copy.
 */
package dtv.util;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * A NumberFormat that keeps one instance per thread, made by {@link #initialValue()}. Every call
 * goes to that instance, so a BigDecimal is formatted exactly.
 */
public abstract class ThreadSafeNumberFormat extends NumberFormat {
  private static final long serialVersionUID = 1L;

  /**
   * The supplier calls initialValue only on a thread's first get, after construction, so fields a
   * subclass sets in its constructor are already assigned.
   */
  private final transient ThreadLocal<NumberFormat> formats_ = ThreadLocal.withInitial(this::initialValue);

  /** Creates the instance for the calling thread. */
  protected abstract NumberFormat initialValue();

  @Override
  public StringBuffer format(Object argNumber, StringBuffer argBuffer, FieldPosition argPosition) {
    // Passing the Object on unchanged keeps a BigDecimal exact, where the double overload would
    // round it.
    return formats_.get().format(argNumber, argBuffer, argPosition);
  }

  @Override
  public StringBuffer format(double argNumber, StringBuffer argBuffer, FieldPosition argPosition) {
    return formats_.get().format(argNumber, argBuffer, argPosition);
  }

  @Override
  public StringBuffer format(long argNumber, StringBuffer argBuffer, FieldPosition argPosition) {
    return formats_.get().format(argNumber, argBuffer, argPosition);
  }

  @Override
  public Number parse(String argSource, ParsePosition argPosition) {
    return formats_.get().parse(argSource, argPosition);
  }

  @Override
  public int getMaximumFractionDigits() {
    return formats_.get().getMaximumFractionDigits();
  }

  @Override
  public void setMaximumFractionDigits(int argDigits) {
    // The setters change only the calling thread's copy; other threads keep the digits their own
    // copies were made with.
    formats_.get().setMaximumFractionDigits(argDigits);
  }

  @Override
  public int getMinimumFractionDigits() {
    return formats_.get().getMinimumFractionDigits();
  }

  @Override
  public void setMinimumFractionDigits(int argDigits) {
    formats_.get().setMinimumFractionDigits(argDigits);
  }
}
