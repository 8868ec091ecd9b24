/*
 * Value type for one training session. It holds a date string, an integer type, start and end
 * values as longs, durationS, steps, distanceM, caloriesRaw, maxHr and avgHr as ints, and a list
 * of raw heart-rate integers. equals compares all eleven fields, including the list element by
 * element. Two records with identical times but different hrListRaw contents are therefore unequal
 * and hash differently in most cases.
 */
package app.health.sync;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TrainingRecord {
    public final String date;
    public final int type;
    public final long startedAt;
    public final long endedAt;
    public final int durationS;
    public final int steps;
    public final int distanceM;
    public final int caloriesRaw;
    public final int maxHr;
    public final int avgHr;
    /**
     * Must be non-null: hashCode calls its hashCode directly, although equals would tolerate null
     * through areEqual.
     */
    public final List<Integer> hrListRaw;

    public TrainingRecord(String date, int type, long startedAt, long endedAt, int durationS, int steps, int distanceM, int caloriesRaw, int maxHr, int avgHr, List<Integer> hrListRaw) {
        this.date = date;
        this.type = type;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.durationS = durationS;
        this.steps = steps;
        this.distanceM = distanceM;
        this.caloriesRaw = caloriesRaw;
        this.maxHr = maxHr;
        this.avgHr = avgHr;
        this.hrListRaw = hrListRaw;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrainingRecord)) {
            return false;
        }
        TrainingRecord trainingRecord = (TrainingRecord) obj;
        // The longs startedAt and endedAt are compared with ==, so records must match to the exact
        // unit; a record one unit apart in either value is unequal.
        return Intrinsics.areEqual(this.date, trainingRecord.date) && this.type == trainingRecord.type && this.startedAt == trainingRecord.startedAt && this.endedAt == trainingRecord.endedAt && this.durationS == trainingRecord.durationS && this.steps == trainingRecord.steps && this.distanceM == trainingRecord.distanceM && this.caloriesRaw == trainingRecord.caloriesRaw && this.maxHr == trainingRecord.maxHr && this.avgHr == trainingRecord.avgHr && Intrinsics.areEqual(this.hrListRaw, trainingRecord.hrListRaw);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, with the two longs reduced
        // through Long.hashCode and hrListRaw added last; date must be non-null as well.
        return this.hrListRaw.hashCode() + (((((((Long.hashCode(this.endedAt) + ((Long.hashCode(this.startedAt) + (this.date.hashCode() * 31 + Integer.hashCode(this.type)) * 31) * 31)) * 31 + Integer.hashCode(this.durationS)) * 31 + Integer.hashCode(this.steps)) * 31 + Integer.hashCode(this.distanceM)) * 31 + Integer.hashCode(this.caloriesRaw)) * 31 + Integer.hashCode(this.maxHr)) * 31 + Integer.hashCode(this.avgHr)) * 31;
    }

    @Override
    public final String toString() {
        return "TrainingRecord(date=" + this.date + ", type=" + this.type + ", startedAt=" + this.startedAt + ", endedAt=" + this.endedAt + ", durationS=" + this.durationS + ", steps=" + this.steps + ", distanceM=" + this.distanceM + ", caloriesRaw=" + this.caloriesRaw + ", maxHr=" + this.maxHr + ", avgHr=" + this.avgHr + ", hrListRaw=" + this.hrListRaw + ")";
    }
}
