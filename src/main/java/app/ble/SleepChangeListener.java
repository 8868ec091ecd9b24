/*
 * Turns sleep history callbacks into cached per-day sleep snapshots. A record for N days ago is
 * converted into segments and summary times and merged into the business day, N-1 days ago. The
 * merge is skipped when the record is empty but that day already has data. If the source and
 * business days differ and only the source day holds sleep data, that data is moved to the
 * business day and the source day is cleared. Each history record, and each successful end,
 * restarts the collector's sleepJob running sleepDebounce; a failed end finishes the sleep query
 * instead.
 */
package app.ble;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.CancellationException;

import app.dispatch.CallbackDispatcher;
import app.health.sync.HealthDataCache;
import app.health.sync.SleepDetailSegment;
import app.health.sync.SleepMergeAction;
import app.health.sync.SleepSnapshot;
import app.permission.AppLog;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 睡眠监听。
 *
 * ⚠️ onSleepEnd(true) 不携带 day。
 */
public final class SleepChangeListener implements CRPSleepChangeListener {
    public final DataCollector collector;

    public SleepChangeListener(DataCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onSleepInfo(CRPSleepInfo info) {}

    @Override
    public final void onSleepChronotype(CRPSleepChronotypeInfo info) {}

    @Override
    public final void onSleepDetails(CRPSleepDetailsInfo info) {}

    @Override
    public final void onHistorySleepListChange(List list) {}

    @Override
    public final void onHistorySleepChange(CRPHistoryDay day, CRPSleepInfo info) {
        DataCollector collector = this.collector;
        // dayKey is the record's source date; businessDayKey, computed below, can differ from it.
        String dayKey = collector.dateForDaysAgo(day);
        // 业务日：N 天前的记录归到 N-1 天前
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        byte daysAgo = day.getValue();
        // Example: daysAgo 3 subtracts 2 days and lands on the day before yesterday; daysAgo 1
        // subtracts nothing, and daysAgo 0 also stays on today.
        if (daysAgo > 0) {
            calendar.add(Calendar.DAY_OF_YEAR, -(daysAgo - 1));
        }
        String businessDayKey = collector.dateFormat.format(calendar.getTime());
        String nowTs = collector.timestampFormat.format(new Date());
        Iterable<CRPSleepInfo.DetailBean> details = info.getDetails();
        java.util.List<SleepDetailSegment> segments;
        if (details != null) {
            // The list is presized to the collection's size when details is a Collection, and to
            // 10 otherwise.
            segments = new ArrayList<>(details instanceof Collection ? ((Collection<?>) details).size() : 10);
            for (CRPSleepInfo.DetailBean d : details) {
                String type;
                // Codes 0–3 map to awake, light, deep and rem; any other code is stored as
                // "unknown" with its raw code kept beside it.
                switch (d.getType()) {
                    case 0: type = "awake"; break;
                    case 1: type = "light"; break;
                    case 2: type = "deep"; break;
                    case 3: type = "rem"; break;
                    default: type = "unknown";
                }
                segments.add(new SleepDetailSegment(d.getStartTime(), d.getEndTime(), d.getTotalTime(), type, d.getType()));
            }
        } else {
            // A null detail list gives an empty segment list rather than null.
            segments = Collections.emptyList();
        }
        HealthDataCache cache = collector.cache;
        SleepSnapshot incomingSnapshot = new SleepSnapshot(
            info.getTotalTime(),
            info.getDeepTime(),
            info.getLightTime(),
            info.getRemTime(),
            info.getAwakeTime(),
            segments
        );
        SleepSnapshot existingSnapshot = HealthDataCache.readSleep(cache.loadCache(businessDayKey));
        boolean changed = false;
        // The incoming data is merged when it has data or when the business day has none. Only an
        // empty incoming snapshot over existing data is skipped and logged, so an empty reply
        // never overwrites stored sleep.
        if (incomingSnapshot.hasData() || !existingSnapshot.hasData()) {
            changed = cache.updateCache(
                businessDayKey,
                new SleepMergeAction(cache, incomingSnapshot, businessDayKey, day.name(), dayKey, nowTs, 1)
            );
            if (changed) {
                AppLog.debug("HealthDataCache", "cache[" + businessDayKey + "]: sleep total=" + info.getTotalTime() + "min");
            }
        } else {
            cache.logSleepGuard(businessDayKey, "skip_empty_summary", existingSnapshot, incomingSnapshot);
        }
        // 源日期有数据而业务日无数据时，迁移到业务日并清除源日期
        String sourceDay = day.name();
        boolean reconciled;
        SleepSnapshot sourceSnapshot;
        // The && chain loads the source day only when it differs from the business day. It also
        // rereads the business day, because the merge above may have just filled it.
        if (!Objects.equals(dayKey, businessDayKey)
                && (sourceSnapshot = HealthDataCache.readSleep(cache.loadCache(dayKey))).hasData()
                && !HealthDataCache.readSleep(cache.loadCache(businessDayKey)).hasData()) {
            boolean targetChanged = cache.updateCache(
                businessDayKey,
                new SleepMergeAction(cache, sourceSnapshot, businessDayKey, sourceDay, dayKey, nowTs, 0)
            );
            boolean sourceCleared = cache.updateCache(dayKey, new CallbackDispatcher(4, cache));
            if (targetChanged || sourceCleared) {
                AppLog.debug("HealthDataCache",
                    "cache: sleep reconciled source=" + dayKey + " -> business=" + businessDayKey
                        + " targetChanged=" + targetChanged + " sourceCleared=" + sourceCleared);
            }
            // reconciled is true when either the target update or the source update reported a
            // change.
            reconciled = targetChanged || sourceCleared;
        } else {
            reconciled = false;
        }
        AppLog.debug("DataCollector",
            "historySleep[" + day + " source=" + dayKey + " business=" + businessDayKey + "]: total=" + info.getTotalTime() + "min changed=" + changed + " reconciled=" + reconciled
        );

        // 取消进行中的任务并重新启动睡眠同步
        Job sleepWatchdog = collector.sleepJob;
        // The previous job is cancelled before a new one is launched, so each burst of history
        // callbacks keeps restarting a single sleepDebounce job instead of stacking them.
        if (sleepWatchdog != null) {
            sleepWatchdog.cancel((CancellationException) null);
        }
        collector.sleepJob = BuildersKt.launch(collector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SleepDebounceKt.sleepDebounce(collector, c));
    }

    @Override
    public final void onSleepEnd(boolean success) {
        DataCollector collector = this.collector;
        // onSleepEnd carries no day: success only restarts the debounce job, and failure passes
        // "sleep_end_failed" to onSleepQueryFinished.
        if (success) {
            Job sleepWatchdog = collector.sleepJob;
            if (sleepWatchdog != null) {
                sleepWatchdog.cancel((CancellationException) null);
            }
            collector.sleepJob = BuildersKt.launch(collector.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SleepDebounceKt.sleepDebounce(collector, c));
        } else {
            collector.onSleepQueryFinished("sleep_end_failed");
        }
    }
}
