/*
 * Value type pairing one integer reading with its date and time strings; equality and hashing use
 * all three fields, so the same value at another time is a distinct sample.
 */
package app.health.sync;

import kotlin.jvm.internal.Intrinsics;

public final class TimedIntSample {
    public final String date;
    public final int value;
    public final String time;

    public TimedIntSample(String date, int value, String time) {
        this.date = date;
        this.value = value;
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedIntSample)) {
            return false;
        }
        TimedIntSample timedIntSample = (TimedIntSample) obj;
        return Intrinsics.areEqual(this.date, timedIntSample.date) && this.value == timedIntSample.value && Intrinsics.areEqual(this.time, timedIntSample.time);
    }

    @Override
    public final int hashCode() {
        // The hash starts from date, folds in value with multiplier 31, and adds time last; date
        // and time must be non-null here.
        return this.time.hashCode() + (this.date.hashCode() * 31 + Integer.hashCode(this.value)) * 31;
    }

    @Override
    public final String toString() {
        return "TimedIntSample(date=" + this.date + ", value=" + this.value + ", time=" + this.time + ")";
    }
}
