package dtv.i18n.condition;

/**
 * Takes a list of sub-conditions are processes them in a logical OR operator. 
 * Thus if any are true the result is true.
 */
public class LogicalOrCondition extends AbstractCondition {

	/*
	 * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
	 */
	@Override
	protected boolean acceptImpl(Object argArg) {
		// With no sub conditions the result is false. Evaluation stops at the first acceptance, so
		// later conditions do not run.
		boolean accepted = false;
		for (ICondition condition : getSubConditions()) {
			accepted |= condition.accept(argArg);
			if (accepted) {
				break;
			}
		}
		return accepted;
	}
}
