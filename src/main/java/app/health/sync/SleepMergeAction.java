/*
 * Merges a new SleepSnapshot into a cached day's JsonObject and reports whether it wrote. It reads
 * the stored snapshot with HealthDataCache.readSleep. On a write it calls writeSleep and then
 * writeSleepMeta with the business date, source day, source date and sync time. Mode 0 fills sleep
 * only when none is stored. Any other mode overwrites unless the result equals what is stored or
 * would replace stored data with an empty snapshot, and logs each such guard through
 * logSleepGuard.
 */
package app.health.sync;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SleepMergeAction extends Lambda implements Function1 {
    public final int mode;
    public final HealthDataCache writer;
    public final SleepSnapshot snapshot;
    public final String businessDate;
    public final String sourceDay;
    public final String sourceDate;
    public final String syncedAt;

    public SleepMergeAction(HealthDataCache healthDataCache, SleepSnapshot sleepSnapshot, String businessDate, String sourceDay, String sourceDate, String syncedAt, int mode) {
        super(1);
        this.mode = mode;
        this.writer = healthDataCache;
        this.snapshot = sleepSnapshot;
        this.businessDate = businessDate;
        this.sourceDay = sourceDay;
        this.sourceDate = sourceDate;
        this.syncedAt = syncedAt;
    }

    public final Boolean apply(JsonObject data) {
        int mode = this.mode;
        SleepSnapshot sleepSnapshot = this.snapshot;
        HealthDataCache healthDataCache = this.writer;
        switch (mode) {
            case 0: {
                Boolean result;
                // Mode 0 never replaces existing sleep: if the stored snapshot has data, it
                // returns FALSE whatever the new values are.
                if (HealthDataCache.readSleep(data).hasData()) {
                    result = Boolean.FALSE;
                } else {
                    HealthDataCache.writeSleep(healthDataCache, data, sleepSnapshot);
                    HealthDataCache.writeSleepMeta(this.writer, data, this.businessDate, this.sourceDay, this.sourceDate, this.syncedAt);
                    result = Boolean.TRUE;
                }
                return result;
            }
            default: {
                SleepSnapshot stored = HealthDataCache.readSleep(data);
                String businessDate = this.businessDate;
                // Example: the new snapshot has totalMin 420 and no segments, while the stored one
                // has three segments. The new minute counts are kept and paired with the stored
                // segments, "skip_empty_details" is logged, and the rebuilt snapshot then goes
                // through the checks below.
                if (sleepSnapshot.details.isEmpty()) {
                    List<SleepDetailSegment> list = stored.details;
                    if (!list.isEmpty()) {
                        // keep the stored details when the new snapshot has none
                        healthDataCache.logSleepGuard(businessDate, "skip_empty_details", stored, sleepSnapshot);
                        int totalMin = sleepSnapshot.totalMin;
                        int deepMin = sleepSnapshot.deepMin;
                        int lightMin = sleepSnapshot.lightMin;
                        int remMin = sleepSnapshot.remMin;
                        int awakeMin = sleepSnapshot.awakeMin;
                        sleepSnapshot = new SleepSnapshot(totalMin, deepMin, lightMin, remMin, awakeMin, list);
                    }
                }
                Boolean result;
                // Equality compares all five minute counts and the segment lists, so re-syncing
                // identical sleep returns FALSE and leaves the metadata as it was.
                if (Intrinsics.areEqual(stored, sleepSnapshot)) {
                    result = Boolean.FALSE;
                } else if (!sleepSnapshot.hasData() && stored.hasData()) {
                    healthDataCache.logSleepGuard(businessDate, "skip_normalized_empty", stored, sleepSnapshot);
                    result = Boolean.FALSE;
                } else {
                    // Sleep is written before its metadata, so the meta fields describe the
                    // snapshot just stored.
                    HealthDataCache.writeSleep(healthDataCache, data, sleepSnapshot);
                    HealthDataCache.writeSleepMeta(this.writer, data, this.businessDate, this.sourceDay, this.sourceDate, this.syncedAt);
                    result = Boolean.TRUE;
                }
                return result;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return apply((JsonObject) obj);
            default:
                return apply((JsonObject) obj);
        }
    }
}
