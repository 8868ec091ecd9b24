package app.flow;

import spec.FilterSpec;

/**
 * Told each new constraints state of a work item.
 */
public interface FilterSink {
    void accept(FilterSpec spec, FilterItem state);
}
