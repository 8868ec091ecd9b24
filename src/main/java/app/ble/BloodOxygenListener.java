/*
 * Handles blood-oxygen callbacks from the band connection. A live reading that passes the 1–100
 * range check becomes a timestamped spo2 sample in the collector's shared cache. It is then
 * emitted on the manager's blood-oxygen flow and reported as a completed MEASURE_BLOOD_OXYGEN
 * signal. Timing callbacks store nothing but still report TIMING_BLOOD_OXYGEN as complete, and the
 * remaining callbacks do nothing.
 */
package app.ble;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.type.CRPBloodOxygenType;

import app.health.sync.HealthDataCache;
import app.health.sync.TimedIntSample;
import app.permission.AppLog;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** 血氧监听。 */
public final class BloodOxygenListener implements CRPBloodOxygenChangeListener {
    public final DataCollector collector;

    public BloodOxygenListener(DataCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onBloodOxygen(int value) {
        // Readings of 0, below 0 or above 100 return before caching or emitting, so no completion
        // signal is sent for them.
        if (value <= 0 || value > 100) return;
        AppLog.debug("DataCollector", "实时血氧: " + value + "%");
        DataCollector collector = this.collector;
        HealthDataCache cache = collector.cache;
        String nowTs = collector.timestampFormat.format(new Date());
        // The day key is the first ten characters of the timestamp; a shorter timestamp falls back
        // to the cache's today key.
        String spo2DayKey = nowTs.length() >= 10 ? nowTs.substring(0, 10) : cache.todayKey();
        java.util.List<TimedIntSample> newSpo2 = Collections.singletonList(new TimedIntSample(spo2DayKey, value, nowTs));
        if (cache.mergeSamples("spo2", newSpo2)) {
            AppLog.debug("HealthDataCache", "cache: spo2=" + value + " at " + nowTs);
        }
        // runBlocking holds the callback thread until the emit returns; an interrupt restores the
        // thread's interrupt flag and still reaches the completion signal.
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> collector.bleManager.getBloodOxygenFlow().emit(value, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_BLOOD_OXYGEN);
    }

    @Override
    public final void onSupportBloodOxygenType(CRPBloodOxygenType type) {}

    @Override
    public final void onTimingBloodOxygen(CRPTimingBloodOxygenInfo info) {
        AppLog.debug("DataCollector", "onTimingBloodOxygen: ignored (records 取代 timing)");
        collector.bleManager.onSignalComplete(DataType.TIMING_BLOOD_OXYGEN);
    }

    @Override
    public final void onTimingInterval(int interval) {}

    @Override
    public final void onHistoryBloodOxygen(List list) {}
}
