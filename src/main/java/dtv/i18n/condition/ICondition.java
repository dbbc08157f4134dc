package dtv.i18n.condition;

/**
 * Defines a contract for components that can accept or reject objects.
 */
public interface ICondition {

    /**
     * Returns true if the argument is selected.
     *
     * @param argArg the argument to check for acceptance
     * @return true if the criteria is satisfied
     */
    boolean accept(Object argArg);

    /**
     * Never accapts.
     */
    ICondition NEVER = new ICondition() {

        // These shared constants implement accept directly, so unlike AbstractCondition subclasses
        // they take no method chain or inverted flag.
        @Override
        public boolean accept(Object arg) {
            return false;
        }

    };

    /**
     * Always accepts.
     */
    ICondition ALWAYS = new ICondition() {

        @Override
        public boolean accept(Object arg) {
            return true;
        }

    };

    /**
     * Accepts non-null arguments.
     */

    ICondition NOT_NULL = new ICondition() {

        @Override
        public boolean accept(Object arg) {
            return (arg != null);
        }

    };

    /**
     * Accepts only null arguments.
     */
    ICondition IS_NULL = new ICondition() {

        @Override
        public boolean accept(Object arg) {
            return (arg == null);
        }

    };
}
