package dtv.i18n.condition;

import dtv.util.IHasParameters;
import dtv.util.ObjectUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.IReflectionParameterCapable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Superclass for all typical {@link ICondition} implementations.  Handles basic setter dependency injection of parameters
 * and the processing of a method chain.
 */
public abstract class AbstractCondition implements ICondition, IHasParameters {

	/**
	 * Sub conditions keep the order in which they were set.
	 */
	private final List<ICondition> subConditions_ = new ArrayList<ICondition>();
	private final Map<String, Object> parameters_ = new HashMap<String, Object>();
	private final List<IConfigObject> methodParamList_ = new ArrayList<IConfigObject>();
	private String method_;
	private boolean inverted_;

	/**
	 * @see dtv.i18n.condition.ICondition#accept(java.lang.Object)
	 */
	@Override
	public final boolean accept(Object argArg) {
		// When a method chain is configured, acceptImpl tests the chain's result instead of the
		// original argument.
		Object target = argArg;
		if (method_ != null) {
			Class<?>[] paramClasses = new Class[methodParamList_.size()];
			Object[] params = new Object[methodParamList_.size()];
			for (int i = 0; i < params.length; i++) {

				// Every method_param value must implement IReflectionParameterCapable or this cast
				// fails. Types and values are rebuilt on each call, in the order the params were
				// added.
				IReflectionParameterCapable<?> config = (IReflectionParameterCapable<?>) methodParamList_.get(i);
				paramClasses[i] = config.getParamDataType();
				params[i] = config.getParamValue();
			}
			target = ObjectUtils.invokeMethodChain(method_, target, paramClasses, params, AbstractCondition.class.getName());
		}
		// Inversion is applied after the method chain, and acceptImpl runs once either way.
		return (isInverted() ? !acceptImpl(target) : acceptImpl(target));
	}

	/**
	 * Returns the specified parameter. Parameter names are case insensitive.
	 */
	public Object getParameter(String argName) {
		// Names are lower-cased, so a null name throws NullPointerException.
		return parameters_.get(argName.toLowerCase());
	}

	/**
	 * Adds a parameter.
	 */
	public void setParameter(String argName, IConfigObject argValue) {
		// Calls whose value is statically an IConfigObject bind here. "method", "inverted" and
		// condition values passed this way are stored as plain parameters.
		parameters_.put(argName.toLowerCase(), argValue);
	}

	/**
	 * Adds a parameter.
	 */
	@Override
	public void setParameter(String argName, Object argValue) {
		// "method", "method_param" and "inverted" are consumed here and never stored, so
		// getParameter returns null for them. Any ICondition value becomes a sub condition,
		// whatever its name.
		if ("method".equalsIgnoreCase(argName)) {
			// we save method instance variable and process as special condition
			method_ = argValue.toString();
		} else if ("method_param".equalsIgnoreCase(argName)) {
			methodParamList_.add((IConfigObject) argValue);
		} else if ("inverted".equalsIgnoreCase(argName)) {
			// we save inverted as a special flag
			inverted_ = ConfigUtils.toBoolean((IConfigObject) argValue);
		} else if (argValue instanceof ICondition) {
			// Add the object as a sub condition.
			subConditions_.add((ICondition) argValue);
		} else {
			// Add the object as a property.
			parameters_.put(argName.toLowerCase(), argValue);
		}
	}

	/**
	 * Implemented by subclasses.
	 * 
	 * @param argArg
	 * @return true if the argument is accepted.
	 */
	abstract protected boolean acceptImpl(Object argArg);

	/**
	 * Returns subconditions added to this branch.
	 * 
	 * @return read-only list of the subconditions under this branch. If none, list size is 0.
	 */
	protected List<ICondition> getSubConditions() {
		// Read-only view over the live list.
		return Collections.unmodifiableList(subConditions_);
	}

	/**
	 * Use inverted property to negate the result.
	 * <p>
	 * Ex. 
	 *   <Condition type="dtv.i18n.condition.EqualsToCondition">
		  	<property name="primitive" type="string">expired</property>
		  	<property name="inverted" type="boolean">true</property>
		</Condition>
	 */
	private boolean isInverted() {
		return inverted_;
	}
}
