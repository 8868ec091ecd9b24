/*
 * Receives stress callbacks from the ring and writes valid readings into the DataCollector's
 * HealthDataCache. A live reading in 1..100 is deduplicated against the last stored one, merged,
 * then pushed through StressEmitter in a blocking call, and finally reported with
 * onSignalComplete(MEASURE_STRESS). A history batch is filtered and merged, its unique count is
 * logged, and HISTORY_STRESS is always signalled. Interval and timing callbacks do nothing.
 */
package app.ble;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import kotlin.Pair;

import app.health.sync.HealthDataCache;
import app.health.sync.TimedIntSample;
import app.permission.AppLog;

import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.listener.CRPStressChangeListener;

import java.text.SimpleDateFormat;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Stress callbacks from the ring: valid readings (1..100) go into the health data cache.
 */
public final class StressChangeListener implements CRPStressChangeListener {

    public final DataCollector repository;

    public StressChangeListener(DataCollector repository) {
        this.repository = repository;
    }

    @Override
    public final void onTimingInterval(int intervalType) {
    }

    @Override
    public final void onTimingStress(CRPTimingStressInfo stressInfo) {
    }

    @Override
    public final void onStressChange(int value) {
        // 0 and 101 are rejected. An out-of-range reading returns before the completion signal, so
        // MEASURE_STRESS is not reported for it.
        if (!(1 <= value && value < 101)) {
            return;
        }
        AppLog.debug("DataCollector", "实时压力: " + value);
        HealthDataCache cache = repository.cache;
        String timestamp = repository.timestampFormat.format(new Date());
        // The first 10 characters of the timestamp serve as the date key. If the formatted
        // timestamp is shorter, the cache's todayKey is used instead.
        String dateStr = StringsKt.take(timestamp, 10);
        if (dateStr.length() != 10) {
            dateStr = null;
        }
        if (dateStr == null) {
            dateStr = cache.todayKey();
        }
        // When parsing yields null, the duplicate check is skipped, lastStress is left as it was,
        // and the sample is still merged.
        Long seconds = HealthDataCache.parseEpochSecond(timestamp);
        // The same value again within 10 s is not stored twice.
        appendSample: {
            if (seconds != null) {
                Pair last = cache.lastStress;
                // The comparison is absolute, so it works in both directions. Example: if the last
                // stored reading was 42 at second 1000, then 42 at 1008 is skipped, 42 at 1011 is
                // stored, and 43 at 1001 is stored.
                if (last != null && ((Number) last.getFirst()).intValue() == value
                        && Math.abs(seconds.longValue() - ((Number) last.getSecond()).longValue()) <= 10L) {
                    AppLog.debug("HealthDataCache",
                            "skip duplicate stress: value=" + value + " time=" + timestamp + " (dup within 10s)");
                    break appendSample;
                }
                // lastStress only moves when a sample with a parsed time is actually stored.
                cache.lastStress = new Pair(value, seconds);
            }
            cache.mergeStressSamples(CollectionsKt.listOf(new TimedIntSample(dateStr, value, timestamp)));
        }
        // runBlocking holds the callback thread until StressEmitter finishes. On interruption the
        // interrupt flag is restored and the signal below is still sent.
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new StressEmitter(repository, value)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        // This is reached for skipped duplicates too, so every in-range reading reports
        // completion.
        repository.bleManager.onSignalComplete(DataType.MEASURE_STRESS);
    }

    @Override
    public final void onHistoryStressChange(List list) {
        // Parse and validate each history point into a cache sample.
        List samples = new ArrayList();
        for (CRPHistoryStressInfo info : (Iterable<CRPHistoryStressInfo>) list) {
            // Entries with a null date, or with stress outside 1..100, produce no sample and are
            // dropped.
            TimedIntSample sample = null;
            Date date = info.getDate();
            if (date != null) {
                int stress = info.getStress();
                if (1 <= stress && stress < 101) {
                    SimpleDateFormat simpleDateFormat = repository.dateFormat;
                    // Two formatters are used: dateFormat gives the date key and timestampFormat
                    // the sample time, both taken from the same Date.
                    String dateStr = simpleDateFormat.format(date);
                    int value = info.getStress();
                    SimpleDateFormat simpleDateFormat2 = repository.timestampFormat;
                    String timestamp = simpleDateFormat2.format(date);
                    sample = new TimedIntSample(dateStr, value, timestamp);
                }
            }
            if (sample != null) {
                samples.add(sample);
            }
        }
        // changed is whatever the cache reports for the merge.
        boolean changed = repository.cache.mergeStressSamples(samples);
        int size = list.size();
        // The unique count is used only in the log. Samples sharing both time and value
        // (time#value) count once, while received counts every raw entry, including dropped ones.
        HashSet seenKeys = new HashSet<>();
        ArrayList<TimedIntSample> unique = new ArrayList<>();
        for (TimedIntSample s : (Iterable<TimedIntSample>) samples) {
            if (seenKeys.add(s.time + "#" + s.value)) {
                unique.add(s);
            }
        }
        int uniqueCount = unique.size();
        AppLog.debug("DataCollector",
                "historyStress: received=" + size + " unique=" + uniqueCount + " changed=" + changed);
        // HISTORY_STRESS is signalled even for an empty list or when nothing changed.
        repository.bleManager.onSignalComplete(DataType.HISTORY_STRESS);
    }
}
