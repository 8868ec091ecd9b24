/*
 * Value type for one blood pressure reading: a date string, a time string, and sbp and dbp
 * integers. equals and hashCode use all four fields, so two readings are equal only when date,
 * time and both pressures match.
 */
package app.health.sync;

import kotlin.jvm.internal.Intrinsics;

public final class TimedBloodPressureSample {
    public final String date;
    public final int sbp;
    public final int dbp;
    public final String time;

    /**
     * The parameter order (date, sbp, time, dbp) differs from the field order, but the String and
     * int types differ, so a call with time and dbp swapped fails to compile.
     */
    public TimedBloodPressureSample(String date, int sbp, String time, int dbp) {
        this.date = date;
        this.sbp = sbp;
        this.dbp = dbp;
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedBloodPressureSample)) {
            return false;
        }
        TimedBloodPressureSample timedBloodPressureSample = (TimedBloodPressureSample) obj;
        return Intrinsics.areEqual(this.date, timedBloodPressureSample.date) && this.sbp == timedBloodPressureSample.sbp && this.dbp == timedBloodPressureSample.dbp && Intrinsics.areEqual(this.time, timedBloodPressureSample.time);
    }

    @Override
    public final int hashCode() {
        // date and time are hashed without null checks, so both must be non-null.
        return this.time.hashCode() + ((this.date.hashCode() * 31 + Integer.hashCode(this.sbp)) * 31 + Integer.hashCode(this.dbp)) * 31;
    }

    @Override
    public final String toString() {
        return "TimedBloodPressureSample(date=" + this.date + ", sbp=" + this.sbp + ", dbp=" + this.dbp + ", time=" + this.time + ")";
    }
}
