package dtv.util;

/**
 * Takes named parameters, e.g. from configuration.
 */
public interface IHasParameters {
  void setParameter(String argName, Object argValue);
}
