/*
 * Holds a Class as a configuration value, given once at construction and never changed.
 */
package dtv.util.config;

/**
 * A class configuration value.
 */
public class ClassConfig implements IConfigObject {
  private final Class<?> value_;

  public ClassConfig(Class<?> argValue) {
    value_ = argValue;
  }

  public Class<?> getValue() {
    return value_;
  }
}
