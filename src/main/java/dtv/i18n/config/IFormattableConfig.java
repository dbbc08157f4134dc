package dtv.i18n.config;

import dtv.i18n.IFormattable;
import dtv.util.config.IConfigObject;

/**
 * A configuration value that gives a formattable, evaluated against a target.
 */
public interface IFormattableConfig extends IConfigObject {
  IFormattable getFormattable(Object argTarget);
}
