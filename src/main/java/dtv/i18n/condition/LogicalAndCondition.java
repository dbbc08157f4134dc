package dtv.i18n.condition;

/**
 * Takes a list of subconditions are processes them in a logical AND operator. Thus if any are false
 * the result is false.
 */
public class LogicalAndCondition extends AbstractCondition {

	/**
	 * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
	 */
	@Override
	protected boolean acceptImpl(Object argArg) {
		// With no sub conditions the result is true. Evaluation stops at the first rejection, so
		// later conditions do not run.
		boolean accepted = true;
		for (ICondition condition : getSubConditions()) {
			accepted &= condition.accept(argArg);
			if (!accepted) {
				break;
			}
		}
		return accepted;
	}
}
