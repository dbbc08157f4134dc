package dtv.i18n.condition;

import dtv.util.config.ClassConfig;

/**
 * Determines whether a specific instance is in a class or a subclass. 
 */
public class InstanceOfCondition extends AbstractCondition {

	/*
	 * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
	 */
	@Override
	protected boolean acceptImpl(Object argArg) {
		Class<?> clazz = ((ClassConfig) getParameter("class")).getValue();
		// isInstance is false for null and true for subclasses and implementing classes.
		return clazz.isInstance(argArg);
	}
}
