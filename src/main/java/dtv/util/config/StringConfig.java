/*
 * Holds one text value and offers it both as a String parameter for reflective calls and as its
 * toString, so readers of its text see the raw value.
 */
package dtv.util.config;

/**
 * A text configuration value.
 */
public class StringConfig implements IConfigObject, IReflectionParameterCapable<String> {
  private final String value_;

  public StringConfig(String argValue) {
    value_ = argValue;
  }

  @Override
  public Class<String> getParamDataType() {
    return String.class;
  }

  @Override
  public String getParamValue() {
    return value_;
  }

  @Override
  public String toString() {
    return value_;
  }
}
