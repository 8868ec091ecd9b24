/*
 * Handles HRV callbacks from the band connection and writes them into the collector's shared
 * cache. A live reading is stored as a timestamped hrv sample and also in one of the day's 288
 * five-minute slots. It is then emitted on the manager's HRV flow and reported complete. History
 * lists are only counted and logged. Timing data is parsed from the info's text form and filed
 * under the manager's current history day. It goes through a device-aware merge when a device key
 * exists, and through a plain cache update otherwise.
 */
package app.ble;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.caltenex.ble.conn.listener.CRPHrvChangeListener;

import app.health.sync.HealthDataCache;
import app.health.sync.ManualMeasureAction;
import app.health.sync.MergeResult;
import app.health.sync.TimedIntSample;
import app.health.sync.TimingUpdater;
import app.permission.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** HRV 监听。 */
public final class HrvListener implements CRPHrvChangeListener {
    public final DataCollector collector;

    public HrvListener(DataCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onHrv(int value) {
        // Zero and negative readings return with no caching, no emit and no completion signal.
        if (value <= 0) return;
        AppLog.debug("DataCollector", "实时 HRV: " + value + " ms");
        Date measuredAt = new Date();
        DataCollector collector = this.collector;
        HealthDataCache cache = collector.cache;
        String nowTs = collector.timestampFormat.format(measuredAt);
        String hrvDayKey = nowTs.length() >= 10 ? nowTs.substring(0, 10) : cache.todayKey();
        java.util.List<TimedIntSample> newHrv = Collections.singletonList(new TimedIntSample(hrvDayKey, value, nowTs));
        if (cache.mergeSamples("hrv", newHrv)) {
            AppLog.debug("HealthDataCache", "cache: hrv merged=" + newHrv.size());
        }
        // 按 5 分钟一格记录到当天的测量槽位
        String hrvDate = collector.dateFormat.format(measuredAt);
        Calendar hrvCalendar = Calendar.getInstance();
        hrvCalendar.setTime(measuredAt);
        // Example: 13:47 gives minute 827, and 827 / 5 = slot 165; 23:59 gives 1439 / 5 = 287, so
        // slots run from 0 to 287.
        int currentMinute = hrvCalendar.get(Calendar.HOUR_OF_DAY) * 60 + hrvCalendar.get(Calendar.MINUTE);
        int measurementSlot = currentMinute / 5;
        // Values of 255 or more skip the slot update but are still kept as a sample above and
        // emitted below.
        if (measurementSlot >= 0 && measurementSlot < 288 && value > 0 && value < 255) {
            cache.updateCache(hrvDate, new ManualMeasureAction(value, measurementSlot, 1, cache, hrvDate));
        }
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> collector.bleManager.getHrvFlow().emit(value, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_HRV);
    }

    @Override
    public final void onHistoryHrv(List list) {
        int valid = 0;
        if (!list.isEmpty()) {
            for (Object item : list) {
                // Only positive HRV values are counted; the check throws if the count wraps past
                // Integer.MAX_VALUE, and an item of another type fails the cast.
                if (((CRPHistoryHrvInfo) item).getHrv() > 0 && ++valid < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // The counts are only logged; nothing from the history list reaches the cache.
        AppLog.debug("DataCollector", "historyHrv: received=" + list.size()
            + " valid=" + valid + " ignored=legacy_history_disabled");
        collector.bleManager.onSignalComplete(DataType.HISTORY_HRV);
    }

    @Override
    public final void onTimingHrv(CRPTimingHrvInfo info) {
        DataCollector collector = this.collector;
        BleManager bleManager = collector.bleManager;
        DataType type = DataType.TIMING_HRV;
        // The date key comes from the manager's current history day for TIMING_HRV, not from
        // today's date.
        String dayKey = collector.dateForDaysAgo(bleManager.currentHistoryDay(type));
        String raw = info.toString();
        // The values are pulled from the text of info using the pattern hrvList=[...]; if that
        // part is absent, values stays empty and only the completion signal is sent.
        java.util.regex.Matcher m1 = java.util.regex.Pattern.compile("hrvList=\\[([^]]*)]").matcher(raw);
        java.util.List<Integer> values = new ArrayList<>();
        if (m1.find(0)) {
            // Splitting with limit -1 keeps empty pieces, so "[5,,7]" gives 5, 0, 7 and "[]" gives
            // a single 0. Empty, "null" and non-numeric pieces all become 0, so each value keeps
            // its position.
            for (String part : m1.group(1).split(",", -1)) {
                String t = part.trim();
                Integer parsed = null;
                if (!t.equals("null") && t.length() != 0) {
                    try {
                        parsed = Integer.valueOf(t);
                    } catch (NumberFormatException e) {
                        parsed = null;
                    }
                }
                values.add(parsed == null ? 0 : parsed);
            }
        }
        if (!values.isEmpty()) {
            String timingDeviceKey = collector.getDeviceKey();
            HealthDataCache cache = collector.cache;
            if (timingDeviceKey != null) {
                JsonObject timingRecord = new JsonObject();
                // These fixed start_time 0 and 5-minute interval match what the TimingUpdater
                // branch passes, so both paths store the list the same way.
                timingRecord.addProperty("start_time", 0L);
                timingRecord.addProperty("interval_min", 5);
                JsonArray vals = new JsonArray();
                for (int v : values) vals.add(v);
                timingRecord.add("values", vals);
                MergeResult result = cache.mergeHistoryMetric(dayKey, "hrv_timing", timingRecord, timingDeviceKey);
                AppLog.debug("DataCollector", "timingHrv[" + dayKey + "]: zero-guard=" + result + " values=" + values.size());
            } else if (cache.updateCache(dayKey, new TimingUpdater(0L, 5, values, 1))) {
                AppLog.debug("HealthDataCache", "cache[" + dayKey + "]: hrv_timing " + values.size() + " values");
            }
        }
        // Completion is signalled whether or not any values were parsed or stored.
        bleManager.onSignalComplete(type);
    }

    @Override
    public final void onTimingInterval(int interval) {}
}
