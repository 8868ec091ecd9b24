/*
 * Holds one night's sleep summary: total, deep, light, REM and awake minutes plus the list of
 * detail segments. hasData decides whether a snapshot counts as present. equals compares every
 * field, with the segment lists compared element by element. SleepMergeAction uses both to choose
 * between writing, skipping, and keeping stored segments.
 */
package app.health.sync;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SleepSnapshot {
    public final int totalMin;
    public final int deepMin;
    public final int lightMin;
    public final int remMin;
    public final int awakeMin;
    /**
     * Must be non-null, because hasData calls isEmpty and hashCode calls hashCode on it directly.
     */
    public final List<SleepDetailSegment> details;

    public SleepSnapshot(int totalMin, int deepMin, int lightMin, int remMin, int awakeMin, List<SleepDetailSegment> details) {
        this.totalMin = totalMin;
        this.deepMin = deepMin;
        this.lightMin = lightMin;
        this.remMin = remMin;
        this.awakeMin = awakeMin;
        this.details = details;
    }

    public final boolean hasData() {
        // True when any count is above zero or at least one segment exists. For example,
        // (0,0,0,0,0,[]) gives false while (0,0,0,0,5,[]) gives true; negative counts alone also
        // give false.
        return this.totalMin > 0 || this.deepMin > 0 || this.lightMin > 0 || this.remMin > 0 || this.awakeMin > 0 || !this.details.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SleepSnapshot)) {
            return false;
        }
        SleepSnapshot sleepSnapshot = (SleepSnapshot) obj;
        return this.totalMin == sleepSnapshot.totalMin && this.deepMin == sleepSnapshot.deepMin && this.lightMin == sleepSnapshot.lightMin && this.remMin == sleepSnapshot.remMin && this.awakeMin == sleepSnapshot.awakeMin && Intrinsics.areEqual(this.details, sleepSnapshot.details);
    }

    @Override
    public final int hashCode() {
        int iHashCode = ((((((((Integer.hashCode(this.totalMin) * 31) + Integer.hashCode(this.deepMin)) * 31) + Integer.hashCode(this.lightMin)) * 31) + Integer.hashCode(this.remMin)) * 31) + Integer.hashCode(this.awakeMin)) * 31;
        List<SleepDetailSegment> list = this.details;
        return iHashCode + list.hashCode();
    }

    @Override
    public final String toString() {
        return "SleepSnapshot(totalMin=" + this.totalMin + ", deepMin=" + this.deepMin + ", lightMin=" + this.lightMin + ", remMin=" + this.remMin + ", awakeMin=" + this.awakeMin + ", details=" + this.details + ")";
    }
}
