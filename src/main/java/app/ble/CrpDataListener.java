/*
 * Receives watch data from the SDK's training, steps, heart-rate, temperature, blood-pressure and
 * battery callbacks and routes each reading through the shared DataCollector: its cache, its date
 * formats and its bleManager. Each handled callback does its work on the thread that calls it.
 * runBlocking holds that thread until the suspend sync or emit call returns, so onSignalComplete
 * fires only after caching and syncing finish. The steps-details, timing heart-rate and history
 * temperature callbacks take their date key from bleManager.currentHistoryDay for their DataType,
 * so that value must match the request being answered. Several handlers pull values out of the SDK
 * objects' toString text with regular expressions.
 */
package app.ble;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.listener.CRPTempChangeListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPTempType;
import com.caltenex.ble.conn.type.CRPTrainingState;

import app.dispatch.CallbackDispatcher;
import app.health.sync.BatteryLevelUpdater;
import app.health.sync.TempTimingUpdater;
import app.health.sync.TimedBloodPressureSample;
import app.health.sync.TimingUpdater;
import app.permission.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手表数据监听器 — 实现 CRP SDK 的数据回调接口
 *
 * 回调按需：
 *   a) 写入 HealthDataCache — 本地缓存
 *   b) 阻塞执行协程任务（runBlockingCoroutine）
 *   c) 调用 BleManager.onSignalComplete — 信号完成
 */
public final class CrpDataListener implements 
        CRPTrainingChangeListener,
        CRPStepsChangeListener,
        CRPHeartRateChangeListener,
        CRPTempChangeListener,
        CRPBloodPressureChangeListener,
        CRPBatteryListener {

    /**
     * Single source of the cache, the date and timestamp formats, the parsing helpers and
     * bleManager, used by every callback below.
     */
    public final DataCollector collector;

    public CrpDataListener(DataCollector collector) {
        this.collector = collector;
    }

    // ── CRPTrainingChangeListener ──

    @Override
    public void onTrainingState(CRPTrainingState state) {
        AppLog.debug("DataCollector", "training state: " + state);
        // If the blocking call is interrupted, the interrupt flag is restored and the method goes
        // on, so the signal below is still completed; every runBlocking in this class follows the
        // same pattern.
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> TrainingStateSyncKt.syncTrainingState(collector, state, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        // One plain training-state callback completes two pending signals, START_TRAINING and
        // SEND_TRAINING_STATE, while the typed overload below completes only QUERY_TRAINING_STATE.
        collector.bleManager.onSignalComplete(DataType.START_TRAINING);
        collector.bleManager.onSignalComplete(DataType.SEND_TRAINING_STATE);
    }

    @Override
    public void onTrainingState(int typeId, CRPTrainingState state) {
        AppLog.debug("DataCollector", "training state(type=" + typeId + "): " + state);
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> TrainingStateWithIdSyncKt.syncTrainingStateWithId(collector, typeId, state, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.QUERY_TRAINING_STATE);
    }

    @Override
    public void onSupportTrainingList(List list) {
        AppLog.debug("DataCollector", "support training types: " + list);
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> SupportedTrainingTypesEmitterKt.emitSupportedTrainingTypes(collector, list, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.QUERY_SUPPORT_TRAINING);
    }

    @Override
    public void onTrainingChange(CRPTrainingInfo info) {
        // 拆解训练详情为结构化字段 → TrainingRecord → a) cache
        AppLog.debug("DataCollector",
                "training detail: validTime=" + info.getValidTime() + "s" +
                " steps=" + info.getSteps() +
                " hrList.size=" + (info.getHrList() != null ? info.getHrList().size() : 0));
        // A null heart-rate list becomes an empty list, so the loop, the record and the logged
        // size all work on a list rather than null.
        List<Integer> hrList = info.getHrList() != null
                ? info.getHrList() : java.util.Collections.emptyList();
        int maxHr = 0;
        int totalHr = 0;
        int hrValid = 0;
        for (int hr : hrList) {
            // Only positive readings count toward the max and the average: for [0, 120, 0, 140],
            // maxHr is 140, totalHr is 260 and hrValid is 2.
            if (hr > 0) { maxHr = Math.max(maxHr, hr); totalHr += hr; hrValid++; }
        }
        // Integer division truncates: the example above gives 130, while [101, 102] gives 101;
        // with no positive reading the average stays 0.
        int avgHr = hrValid > 0 ? totalHr / hrValid : 0;
        // 从 startTime 提取日期作为 cache key
        String recordDate = info.getStartTime() > 0
                ? collector.dateFormat.format(new Date(info.getStartTime()))
                : collector.dateFormat.format(new Date());
        // The record's date is taken from startTime when it is positive and from the current time
        // otherwise, and the same string is the cache key passed to updateCache.
        app.health.sync.TrainingRecord record = new app.health.sync.TrainingRecord(
                recordDate,
                info.getType(),
                info.getStartTime(),
                info.getEndTime(),
                info.getValidTime(),
                info.getSteps(),
                info.getDistance(),
                info.getCalories(),
                maxHr,
                avgHr,
                hrList);
        // updateCache returns a boolean and the log line is written only when it is true; the sync
        // and the signal below run either way.
        if (collector.cache.updateCache(recordDate, new CallbackDispatcher(collector.cache, 5, record))) {
            AppLog.debug("HealthDataCache",
                    "cache: training type=" + info.getType() + " startedAt=" + info.getStartTime()
                    + " duration=" + info.getValidTime() + "s hrList=" + hrList.size());
        }
        // b) 阻塞执行协程任务（当前 listener 线程）+ c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> TrainingInfoSyncKt.syncTrainingInfo(collector, info, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.QUERY_TRAINING_DETAIL);
    }

    @Override
    public void onHistoryTrainingChange(List list) {
        AppLog.debug("DataCollector", "history training summary: count=" + list.size());
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> HistoryTrainingListEmitterKt.emitHistoryTrainingList(collector, list, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.QUERY_HISTORY_TRAINING);
    }

    /**
     * Daily training callbacks are accepted with no effect and complete no signal.
     */
    @Override
    public void onDailyTrainingChange(CRPDailyTrainingInfo info) {
    }

    @Override
    public void onHistoryDailyTrainingChange(List list) {}

    @Override
    public void onGoalsReached(CRPGoalsType type) {
        // Goal notifications are only logged; nothing is cached, synced or signaled.
        AppLog.debug("DataCollector", "training goal reached: " + type);
    }

    // ── CRPStepsChangeListener ──

    @Override
    public void onCurrentSteps(CRPStepsInfo info) {
        AppLog.debug("DataCollector", "onCurrentSteps: steps=" + info.getSteps() + " distance=" + info.getDistance() + " calories=" + info.getCalories());
        // a) 缓存当天步数
        collector.cache.cacheDailySteps(collector.cache.todayKey(), info.getSteps(), info.getDistance(), info.getCalories());
        // b) 阻塞执行协程任务 + c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> StepsInfoSyncKt.syncStepsInfo(collector, info, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        // Current steps are cached under today's key before the sync, so the cache holds them even
        // if the blocking call is interrupted.
        collector.bleManager.onSignalComplete(DataType.CURRENT_STEPS);
    }

    @Override
    public void onHistorySteps(CRPHistoryDay day, CRPStepsInfo info) {
        // The day comes with the callback here, so unlike the details callbacks this one does not
        // consult bleManager.currentHistoryDay; history steps are cached and signaled with no sync
        // step.
        String key = collector.dateForDaysAgo(day);
        collector.cache.cacheDailySteps(key, info.getSteps(), info.getDistance(), info.getCalories());
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.HISTORY_STEPS);
    }

    @Override
    public void onHistoryStepsDetails(CRPStepsDetailsInfo info) {
        // The date is taken from what bleManager reports as the current history day for
        // HISTORY_STEPS_DETAILS, not from info, so this must run while that request is the one in
        // progress.
        String key = collector.dateForDaysAgo(collector.bleManager.currentHistoryDay(DataType.HISTORY_STEPS_DETAILS));
        String raw = info.toString();
        // The step slots are read from info's toString text under the name stepsList.
        List<Integer> values = collector.parseIntList(raw, "stepsList");
        // 没有任何正值的列表不写缓存
        if (!values.isEmpty()) {
            boolean allZero = true;
            for (int v : values) { if (v > 0) { allZero = false; break; } }
            // For example, [0, 0, 0] is skipped entirely, while [0, 35, 0] is written as three
            // values, zeros included.
            if (!allZero) {
                // Start time 0 and interval 30 are passed, matching the interval reported in the
                // log below.
                if (collector.cache.updateCache(key, new TimingUpdater(0L, 30, values, 2))) {
                    AppLog.debug("HealthDataCache", "cache[" + key + "]: steps_details " + values.size() + " values");
                }
                // This log runs whenever the list has a positive value, even if updateCache
                // returned false.
                AppLog.debug("DataCollector", "historyStepsDetails[" + key + "]: slots=" + values.size() + " interval=30");
            }
        }
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.HISTORY_STEPS_DETAILS);
    }

    // ── CRPHeartRateChangeListener ──

    @Override
    public void onHeartRate(int bpm) {
        // Readings outside 1 to 254 return at once, so nothing is cached or synced and
        // MEASURE_HEART_RATE is not completed for them.
        if (bpm <= 0 || bpm >= 255) return;
        AppLog.debug("DataCollector", "单次心率: " + bpm + " bpm");
        // One Date feeds the timestamp, the day key and the slot, so all three describe the same
        // instant.
        Date now = new Date();
        // a) 缓存 — realtime + 当天样本串
        collector.cache.cacheHeartRate(bpm, collector.timestampFormat.format(now));
        String today = collector.dateFormat.format(now);
        Calendar cal = Calendar.getInstance(); cal.setTime(now);
        // The slot is the five-minute index within the day, 0 to 287: at 13:47 it is (13 * 60 +
        // 47) / 5 = 827 / 5 = 165.
        int slot5min = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) / 5;
        collector.cache.cacheSampleAt(slot5min, bpm, today);
        // b) 阻塞执行协程任务（当前 listener 线程）+ c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> HeartRateEmitterKt.emitHeartRate(collector, bpm, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_HEART_RATE);
    }

    @Override
    public void onRealtimeHeartRate(int bpm) {
        // This uses the same filter, caching and sync as onHeartRate and completes the same
        // MEASURE_HEART_RATE signal, so either callback can finish that request.
        if (bpm <= 0 || bpm >= 255) return;
        AppLog.debug("DataCollector", "实时心率: " + bpm + " bpm");
        Date now = new Date();
        // a) 缓存 — realtime + 当天样本串
        collector.cache.cacheHeartRate(bpm, collector.timestampFormat.format(now));
        String today = collector.dateFormat.format(now);
        Calendar cal = Calendar.getInstance(); cal.setTime(now);
        int slot5min = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) / 5;
        collector.cache.cacheSampleAt(slot5min, bpm, today);
        // b) 阻塞执行协程任务（当前 listener 线程）+ c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> HeartRateEmitterKt.emitHeartRate(collector, bpm, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_HEART_RATE);
    }

    /**
     * Heart-rate history lists are accepted with no effect and no signal.
     */
    @Override
    public void onHistoryHeartRate(List hrList) {
    }

    @Override
    public void onTimingHeartRate(CRPHeartRateInfo info) {
        // As with steps details, the day comes from bleManager's current history day, here for
        // TIMING_HEART_RATE.
        String key = collector.dateForDaysAgo(collector.bleManager.currentHistoryDay(DataType.TIMING_HEART_RATE));
        String raw = info.toString();
        List<Integer> values = collector.parseIntList(raw, "heartRateList");
        // 解析 startTime/timeInterval；无法解析时保留默认值
        long startTime = 0;
        // The pattern matches digits only, so a missing field, a sign or a value beyond the long
        // range leaves startTime at 0.
        Matcher mStart = Pattern.compile("startTime=(\\d+)").matcher(raw);
        if (mStart.find()) {
            try { startTime = Long.parseLong(mStart.group(1)); } catch (NumberFormatException e) { startTime = 0; }
        }
        // The interval falls back to 5 when the field is absent or does not fit in an int.
        int interval = 5;  // 默认 5 分钟
        Matcher mInterval = Pattern.compile("timeInterval=(\\d+)").matcher(raw);
        if (mInterval.find()) {
            try { interval = Integer.parseInt(mInterval.group(1)); } catch (NumberFormatException e) { interval = 5; }
        }
        // An empty list skips both cache paths, but the signal at the end is still completed.
        if (!values.isEmpty()) {
            // A non-null device key selects merging by metric with that key as the source; a null
            // key writes straight to the cache with updateCache.
            String deviceSource = collector.getDeviceKey();
            if (deviceSource != null) {
                // 有设备来源时按指标合并
                JsonObject rec = new JsonObject();
                // The merged record holds start_time, interval_min and the values array, all taken
                // from the parsed text.
                rec.addProperty("start_time", startTime);
                rec.addProperty("interval_min", interval);
                JsonArray vals = new JsonArray();
                for (int v : values) vals.add(v);
                rec.add("values", vals);
                app.health.sync.MergeResult result = collector.cache.mergeHistoryMetric(key, "heart_rate_timing", rec, deviceSource);
                AppLog.debug("DataCollector", "timingHR[" + key + "]: zero-guard=" + result + " values=" + values.size());
            } else {
                // This is the same TimingUpdater as for steps details, but with the parsed start
                // time and interval and a last argument of 0 instead of 2.
                if (collector.cache.updateCache(key, new TimingUpdater(startTime, interval, values, 0))) {
                    AppLog.debug("HealthDataCache", "cache[" + key + "]: hr_timing " + values.size() + " values");
                }
            }
        }
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.TIMING_HEART_RATE);
    }

    // ── CRPTempChangeListener ──

    @Override
    public void onMeasureComplete(float tempC) {
        // Only values strictly between 30 and 45 pass; NaN fails both comparisons and returns here
        // too. An early return skips the cache, the emitter and the MEASURE_TEMP signal.
        if (!(tempC > 30 && tempC < 45)) return;
        AppLog.debug("DataCollector", "实时体温: " + tempC + "°C");
        Date now = new Date();
        String today = collector.dateFormat.format(now);
        Calendar cal = Calendar.getInstance(); cal.setTime(now);
        int slot5min = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) / 5;
        // a) 缓存 — temp5min 时间片（一天 288 片）
        if (slot5min >= 0 && slot5min < 288 && !(tempC <= 30) && !(tempC >= 45)) {
            // The result of updateCache is neither checked nor logged here, unlike the other cache
            // writes in this class; the updater receives the cache, the reading, the slot and the
            // day key.
            collector.cache.updateCache(today, new TempTimingUpdater(collector.cache, tempC, slot5min, today));
        }
        // b) 阻塞执行协程任务（当前 listener 线程）+ c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new BodyTempEmitter(collector, tempC)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_TEMP);
    }

    @Override
    public void onHistoryTempChange(CRPHistoryTempInfo info) {
        // The day key comes from bleManager's current history day for HISTORY_TEMP.
        String key = collector.dateForDaysAgo(collector.bleManager.currentHistoryDay(DataType.HISTORY_TEMP));
        String raw = info.toString();
        List<Float> values = null;
        // The group captures everything between "tempList=[" and the first "]"; split with limit
        // -1 keeps empty trailing entries.
        Matcher m = Pattern.compile("tempList=\\[([^]]*)]").matcher(raw);
        if (m.find()) {
            values = new ArrayList<>();
            for (String s : m.group(1).split(",", -1)) {
                s = s.trim();
                // Literal null entries and text that does not parse as a float, empty strings
                // included, become null, so "36.5, null, abc" yields 36.5, null, null.
                if (!s.equals("null")) {
                    Float v;
                    try {
                        v = StringsKt.toFloatOrNull(s);
                    } catch (NumberFormatException e) {
                        v = null;
                    }
                    values.add(v);
                } else values.add(null);
            }
        }
        // values stays null when tempList is missing from the text; a missing or empty list skips
        // caching, yet HISTORY_TEMP is still completed.
        if (values != null && !values.isEmpty()) {
            String deviceSource = collector.getDeviceKey();
            if (deviceSource != null) {
                // 有设备来源时按指标合并，缺失值记为 0
                List<Float> fixed = new ArrayList<>();
                // For example, 36.5, null, 37.0 becomes 36.5, 0.0, 37.0 before it is put into the
                // JSON array.
                for (Float v : values) fixed.add(v != null ? v : 0f);
                JsonObject rec = new JsonObject();
                JsonArray vals = new JsonArray();
                for (float v : fixed) vals.add(v);
                rec.add("values", vals);
                // Unlike the heart-rate merge, this record carries only values, with no start time
                // or interval, under the metric temp_timing.
                app.health.sync.MergeResult result = collector.cache.mergeHistoryMetric(key, "temp_timing", rec, deviceSource);
                AppLog.debug("DataCollector", "historyTemp[" + key + "]: zero-guard=" + result + " values=" + values.size());
            } else {
                // 无设备来源时直接写入缓存
                List<Float> safe = new ArrayList<>();
                // Nulls become 0 here as well, so both branches store the same numbers.
                for (Float v : values) safe.add(v != null ? v : 0f);
                // The two-argument CallbackDispatcher takes the zero-filled list, and its boolean
                // result only decides whether the log line is written.
                if (collector.cache.updateCache(key, new CallbackDispatcher(5, safe))) {
                    AppLog.debug("HealthDataCache", "cache[" + key + "]: temp_timing " + values.size() + " values");
                }
            }
        }
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.HISTORY_TEMP);
    }

    /**
     * Timing interval and timing state callbacks are accepted with no effect and no signal.
     */
    @Override
    public void onTimingInterval(int interval) {}

    @Override
    public void onTimingState(CRPTempType type, int state) {}

    // ── CRPBloodPressureChangeListener ──

    @Override
    public void onBloodPressureChange(int systolic, int diastolic) {
        // 忽略无效血压值
        if (systolic <= 0 || diastolic <= 0) return;
        // Non-positive values return before this point, so nothing is cached or synced and
        // MEASURE_BLOOD_PRESSURE is not completed for them.
        AppLog.debug("DataCollector", "实时血压: " + systolic + "/" + diastolic + " mmHg");
        String now = collector.timestampFormat.format(new Date());
        // a) 缓存 — 血压按日期（时间戳前 10 位）存入
        String isoDate = now.length() >= 10 ? now.substring(0, 10) : null;
        // If the formatted timestamp is shorter than 10 characters, the cache's today key is used
        // as the date instead.
        if (isoDate == null) isoDate = collector.cache.todayKey();
        // The constructor order is date, systolic, full timestamp, diastolic; keep it when
        // changing either side.
        TimedBloodPressureSample sample = new TimedBloodPressureSample(isoDate, systolic, now, diastolic);
        if (collector.cache.updateCache(isoDate, new CallbackDispatcher(collector.cache, 4, sample))) {
            AppLog.debug("HealthDataCache", "cache: blood_pressure " + systolic + "/" + diastolic + " at " + now);
        }
        // b) 阻塞执行协程任务（当前 listener 线程）+ c) 信号完成
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> BloodPressureEmitterKt.emitBloodPressure(collector, systolic, diastolic, c)); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        collector.bleManager.onSignalComplete(DataType.MEASURE_BLOOD_PRESSURE);
    }

    // ── CRPBatteryListener ──

    @Override
    public void onBattery(int bat) {
        // a) 缓存
        collector.cache.updateCache(collector.cache.todayKey(), new BatteryLevelUpdater(bat, 0));
        // The level is cached with a charging value of 0 and then handed to bleManager; bat is
        // used as given, with no range check.
        collector.bleManager.setBatteryLevel(bat);
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.BATTERY);
    }

    @Override
    public void onRealTimeBattery(int bat, int charging) {
        // a) 缓存
        collector.cache.updateCache(collector.cache.todayKey(), new BatteryLevelUpdater(bat, charging));
        // This follows the same steps with the reported charging value, and completes
        // REALTIME_BATTERY rather than BATTERY.
        collector.bleManager.setBatteryLevel(bat);
        // c) 信号完成
        collector.bleManager.onSignalComplete(DataType.REALTIME_BATTERY);
    }
}
