package filter;

import spec.FilterSpec;

/**
 * One kind of constraint that the tracker in app.flow can watch for a work item.
 */
public interface FilterPredicate {
    boolean matches(FilterSpec spec);
}
