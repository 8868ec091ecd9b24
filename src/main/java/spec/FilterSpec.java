package spec;

/**
 * A work item whose constraints the tracker in app.flow watches.
 */
public final class FilterSpec {
}
