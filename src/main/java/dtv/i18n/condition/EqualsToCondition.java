package dtv.i18n.condition;

import dtv.util.config.IReflectionParameterCapable;

/**
 * Checks if an argument equals an expressed value. Expects the property "primitive" to be the primitive value.
 * <p>
 * This class uses a {@code .equals()} comparison.
 */
public class EqualsToCondition extends AbstractCondition {

	/**
	 * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
	 */
	@Override
	protected boolean acceptImpl(Object argArg) {
		// A null argument throws NullPointerException. Types must match exactly, so Integer 1 does
		// not equal Long 1.
		return argArg.equals(((IReflectionParameterCapable<?>) getParameter("primitive")).getParamValue());
	}
}
