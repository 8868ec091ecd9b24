package app.health.sync;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SleepMergeAction extends Lambda implements Function1 {
    public final int label;
    public final HealthDataCache writer;
    public final SleepSnapshot snapshot;
    public final String date;
    public final String source;
    public final String label2;
    public final String tag;

    public SleepMergeAction(HealthDataCache healthDataCache, SleepSnapshot sleepSnapshot, String str, String str2, String str3, String str4, int i4) {
        super(1);
        this.label = i4;
        this.writer = healthDataCache;
        this.snapshot = sleepSnapshot;
        this.date = str;
        this.source = str2;
        this.label2 = str3;
        this.tag = str4;
    }

    public final Boolean apply(JsonObject data) {
        int i4 = this.label;
        SleepSnapshot sleepSnapshot = this.snapshot;
        HealthDataCache healthDataCache = this.writer;
        switch (i4) {
            case 0: {
                Boolean result;
                if (HealthDataCache.readSleep(data).hasData()) {
                    result = Boolean.FALSE;
                } else {
                    HealthDataCache.writeSleep(healthDataCache, data, sleepSnapshot);
                    HealthDataCache.writeSleepMeta(this.writer, data, this.date, this.source, this.label2, this.tag);
                    result = Boolean.TRUE;
                }
                return result;
            }
            default: {
                SleepSnapshot sleepSnapshotReadSleep = HealthDataCache.readSleep(data);
                String date = this.date;
                if (sleepSnapshot.details.isEmpty()) {
                    List<SleepDetailSegment> list = sleepSnapshotReadSleep.details;
                    if (!list.isEmpty()) {
                        // keep the stored details when the new snapshot has none
                        healthDataCache.logSleepGuard(date, "skip_empty_details", sleepSnapshotReadSleep, sleepSnapshot);
                        int totalMin = sleepSnapshot.totalMin;
                        int deepMin = sleepSnapshot.deepMin;
                        int lightMin = sleepSnapshot.lightMin;
                        int remMin = sleepSnapshot.remMin;
                        int awakeMin = sleepSnapshot.awakeMin;
                        sleepSnapshot = new SleepSnapshot(totalMin, deepMin, lightMin, remMin, awakeMin, list);
                    }
                }
                Boolean result;
                if (Intrinsics.areEqual(sleepSnapshotReadSleep, sleepSnapshot)) {
                    result = Boolean.FALSE;
                } else if (!sleepSnapshot.hasData() && sleepSnapshotReadSleep.hasData()) {
                    healthDataCache.logSleepGuard(date, "skip_normalized_empty", sleepSnapshotReadSleep, sleepSnapshot);
                    result = Boolean.FALSE;
                } else {
                    HealthDataCache.writeSleep(healthDataCache, data, sleepSnapshot);
                    HealthDataCache.writeSleepMeta(this.writer, data, this.date, this.source, this.label2, this.tag);
                    result = Boolean.TRUE;
                }
                return result;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.label) {
            case 0:
                return apply((JsonObject) obj);
            default:
                return apply((JsonObject) obj);
        }
    }
}
