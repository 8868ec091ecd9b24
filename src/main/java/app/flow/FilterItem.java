package app.flow;

/**
 * The state of a work item's constraints, as the constraints tracker in this package passes it on:
 * NoValue when they are met, otherwise a ConstraintsNotMet with its reason.
 */
public abstract class FilterItem {
    public static final FilterItem NoValue = new FilterItem() {
        @Override
        public String toString() {
            return "ConstraintsMet";
        }
    };
}
