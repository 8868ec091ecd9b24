/*
 * Immutable event reporting a date and a metric together with an integer phase; equality, hashing
 * and text all use these three fields.
 */
package app.ble;

import java.util.Objects;

public final class SliceReadyEvent {
    public final String date;
    public final String metric;
    public final int phase;

    public SliceReadyEvent(String date, String metric, int phase) {
        this.date = date;
        this.metric = metric;
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SliceReadyEvent)) {
            return false;
        }
        if (!Objects.equals(this.date, ((SliceReadyEvent) other).date)) {
            return false;
        }
        if (!Objects.equals(this.metric, ((SliceReadyEvent) other).metric)) {
            return false;
        }
        if (this.phase != ((SliceReadyEvent) other).phase) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Phase is added last with no multiplier, so two events differing only in phase 1 versus 2
        // have hashes exactly one apart; date and metric must be non-null.
        return Integer.hashCode(this.phase) + (this.metric.hashCode() + this.date.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        // Produces text of the form SliceReadyEvent(date=<date>, metric=<metric>, phase=2).
        StringBuilder sb = new StringBuilder("SliceReadyEvent(date=");
        sb.append(this.date);
        sb.append(", metric=");
        sb.append(this.metric);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(")");
        return sb.toString();
    }
}
