/*
 * Value type for one sleep detail segment: start minute, end minute, total minutes, a type string
 * and an optional integer type code. equals and hashCode cover all five fields, and
 * SleepSnapshot's list comparison relies on them when it decides whether stored sleep changed.
 */
package app.health.sync;

import kotlin.jvm.internal.Intrinsics;

public final class SleepDetailSegment {
    public final int startMin;
    public final int endMin;
    public final int totalMin;
    public final String type;
    public final Integer typeCode;

    public SleepDetailSegment(int startMin, int endMin, int totalMin, String type, Integer typeCode) {
        this.startMin = startMin;
        this.endMin = endMin;
        this.totalMin = totalMin;
        this.type = type;
        this.typeCode = typeCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SleepDetailSegment)) {
            return false;
        }
        SleepDetailSegment sleepDetailSegment = (SleepDetailSegment) obj;
        // typeCode may be null; areEqual treats two nulls as equal, and hashCode maps null to 0.
        return this.startMin == sleepDetailSegment.startMin && this.endMin == sleepDetailSegment.endMin && this.totalMin == sleepDetailSegment.totalMin && Intrinsics.areEqual(this.type, sleepDetailSegment.type) && Intrinsics.areEqual(this.typeCode, sleepDetailSegment.typeCode);
    }

    @Override
    public final int hashCode() {
        // type is hashed without a null check, so it must be non-null for hashCode to succeed.
        int iHashCode = (((((((Integer.hashCode(this.startMin) * 31) + Integer.hashCode(this.endMin)) * 31) + Integer.hashCode(this.totalMin)) * 31) + this.type.hashCode()) * 31) + (this.typeCode == null ? 0 : this.typeCode.hashCode());
        return iHashCode;
    }

    @Override
    public final String toString() {
        return "SleepDetailSegment(startMin=" + this.startMin + ", endMin=" + this.endMin + ", totalMin=" + this.totalMin + ", type=" + this.type + ", typeCode=" + this.typeCode + ")";
    }
}
