package dtv.util.config;

/**
 * A configuration value.
 */
public interface IConfigObject {
}
