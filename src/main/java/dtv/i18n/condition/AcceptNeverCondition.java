/*
 * Rejects every target; setting the inherited inverted parameter makes accept return true instead.
 */
package dtv.i18n.condition;

/**
 * Never accepts.
 */
public class AcceptNeverCondition extends AbstractCondition {

    /**
     * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
     */
    @Override
    protected boolean acceptImpl(Object argArg) {
        return false;
    }
}
