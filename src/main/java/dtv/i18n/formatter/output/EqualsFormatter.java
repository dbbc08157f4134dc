package dtv.i18n.formatter.output;

import dtv.util.ObjectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Formats a value by testing for equality with another value or a constant.
 */
public class EqualsFormatter implements IOutputFormatter {

  private final List<Object> testObjects_ = new ArrayList<>();

  public EqualsFormatter() {
    super();
  }

  /**
   * Returns the text true if any test object matches; with no test objects the result is always
   * false.
   */
  @Override
  public String format(Object o, Locale argLocale) {
    Iterator<Object> objs = testObjects_.iterator();
    while (objs.hasNext()) {
      if (testObject(o, objs.next())) {
        return Boolean.TRUE.toString();
      }
    }
    return Boolean.FALSE.toString();
  }

  public void setTestObject(Integer argTestObject) {
    testObjects_.add(argTestObject);
  }

  public void setTestObject(BigDecimal argTestObject) {
    testObjects_.add(argTestObject);
  }

  public void setTestObject(String argTestObject) {
    testObjects_.add(argTestObject);
  }

  /**
   * A null test object matches only null. Comparable test objects match only a value of their own
   * class, by their own compareTo, so BigDecimal 1.0 matches 1.00 but Integer 1 does not match Long
   * 1; others use ObjectUtils.equivalent.
   */
  public boolean testObject(Object o, Object testObject) {
    if (testObject == null) {
      return o == null;
    } else if (testObject instanceof Comparable) {
      if (!testObject.getClass().isInstance(o)) {
        return false;
      }
      if (0 == (((Comparable) testObject).compareTo(o))) {
        return true;
      }
    } else if (ObjectUtils.equivalent(testObject, o)) {
      return true;
    }
    return false;
  }

}
