/*
 * Immutable description of one query: a label, a query name, an optional ttlMs value and a
 * Function1 to perform it, compared field by field.
 */
package app.ble;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class QueryPlan {
    public final Function1 action;
    public final String label;
    public final String queryName;
    /**
     * Boxed so it can be null; equals and hashCode both accept null, hashing it as 0.
     */
    public final Long ttlMs;

    /**
     * No argument is checked here; ttlMs is the only field the class itself treats as optional.
     */
    public QueryPlan(String label, String queryName, Long ttlMs, Function1 action) {
        this.label = label;
        this.queryName = queryName;
        this.ttlMs = ttlMs;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueryPlan)) {
            return false;
        }
        if (!Objects.equals(this.label, ((QueryPlan) other).label)) {
            return false;
        }
        if (!Objects.equals(this.queryName, ((QueryPlan) other).queryName)) {
            return false;
        }
        if (!Objects.equals(this.ttlMs, ((QueryPlan) other).ttlMs)) {
            return false;
        }
        if (!Objects.equals(this.action, ((QueryPlan) other).action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Running 31-multiplier hash over label, queryName, ttlMs and action, so label, queryName
        // and action must be non-null.
        int result = (this.queryName.hashCode() + this.label.hashCode() * 31) * 31;
        Long ttl = this.ttlMs;
        return this.action.hashCode() + ((result + (ttl == null ? 0 : ttl.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "QueryPlan(label=" + this.label + ", queryName=" + this.queryName + ", ttlMs=" + this.ttlMs + ", action=" + this.action + ")";
    }
}
