package dtv.util.config;

/**
 * Tells where an object was obtained.
 */
public interface IHasSourceDescription {
  String getSourceDescription();
}
