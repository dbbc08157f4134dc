/*
 * Accepts every target; setting the inherited inverted parameter makes accept return false
 * instead.
 */
package dtv.i18n.condition;

/**
 * Always accepts.
 */
public class AcceptAlwaysCondition extends AbstractCondition {

    /**
     * @see dtv.i18n.condition.AbstractCondition#acceptImpl(java.lang.Object)
     */
    @Override
    protected boolean acceptImpl(Object argArg) {
        return true;
    }
}
