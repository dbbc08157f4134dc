package dtv.i18n.condition;

/**
 * Accepts if the argument is null.
 */
public class IsNullCondition extends AbstractCondition {

    @Override
    protected boolean acceptImpl(Object argArg) {
        // With a method chain, this tests the chain's result, for example a getter returning null.
        return (argArg == null);
    }

}
