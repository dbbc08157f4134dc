package dtv.util.config;

/**
 * A configuration value that can be passed as a parameter of a reflective method call.
 */
public interface IReflectionParameterCapable<T> {
  Class<T> getParamDataType();

  T getParamValue();
}
