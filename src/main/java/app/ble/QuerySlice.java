/*
 * Immutable value naming one unit of query work: an absolute date string, a metric name and the
 * CRPHistoryDay it maps to.
 */
package app.ble;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.Objects;

public final class QuerySlice {
    public final String absoluteDate;
    public final CRPHistoryDay day;
    public final String metric;

    public QuerySlice(String absoluteDate, String metric, CRPHistoryDay day) {
        this.absoluteDate = absoluteDate;
        this.metric = metric;
        this.day = day;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuerySlice)) {
            return false;
        }
        if (!Objects.equals(this.absoluteDate, ((QuerySlice) other).absoluteDate)) {
            return false;
        }
        if (!Objects.equals(this.metric, ((QuerySlice) other).metric)) {
            return false;
        }
        // day is compared by reference rather than with equals.
        if (this.day != ((QuerySlice) other).day) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (dateHash*31 + metricHash)*31 + dayHash, so all three fields must be non-null;
        // hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        return this.day.hashCode() + (this.metric.hashCode() + this.absoluteDate.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "QuerySlice(absoluteDate=" + this.absoluteDate + ", metric=" + this.metric + ", day=" + this.day + ")";
    }
}
