/*
 * Collects health data from a connected BLE device in stages and reports progress through
 * callbacks and shared flows. A refresh first merges hrv and stress timed samples in the cache. It
 * then runs a parallel batch of today's queries, each gated by a time-to-live freshness map, and
 * backfills up to six past days one slice at a time, recording each finished metric in that day's
 * cache metadata. Last it runs serial measurements. Day-ready events carrying a date go out after
 * these stages, and a completion signal goes out at the end. The freshness map is keyed by device,
 * query name and date and is guarded by synchronized blocks.
 */
package app.ble

import android.os.SystemClock
import app.health.sync.HealthDataCache
import app.permission.AppLog
import com.caltenex.ble.conn.type.CRPHistoryDay
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

const val TAG_HEALTH = "DataCollector"

/** 调用方对本类及其辅助类型的称呼。 */
typealias HealthDataCollector = DataCollector
typealias QueryProgressEvent = SliceReadyEvent
typealias HistorySlice = QuerySlice
val QuerySlice.crpHistoryDay: CRPHistoryDay get() = day
/**
 * Phase 3 checks that a day's file exists before reading its JSON, so these two helpers are used
 * as a pair.
 */
private fun HealthDataCache.dayFile(date: String) = cacheFile(date)
private fun HealthDataCache.readDayJson(date: String) = loadCache(date)

class DataCollector(
    @JvmField val bleManager: BleManager,
    @JvmField val cache: HealthDataCache
) {
    /**
     * BLE query/measure 任务的 scope. cancelJobs() 统一取消.
     * SupervisorJob: 单个任务抛错不级联取消其他任务.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // All four jobs are cancelled and cleared by cancelJobs; firstJob is also cleared by
    // stopConnectionStateMonitor and sleepJob by onSleepQueryFinished.
    private var firstJob: Job? = null
    @JvmField var secondJob: Job? = null
    private var thirdJob: Job? = null
    @JvmField var sleepJob: Job? = null
    /**
     * refresh 全部完成事件 (replay=0, 一次性).
     */
    private val _completionFlow = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 4)
    // With replay 0, a collector that subscribes after the emit misses it; tryEmit can buffer up
    // to four values for slow collectors.
    val completionFlow: SharedFlow<Unit> = _completionFlow.asSharedFlow()
    /**
     * 进度事件: Phase 2 每个 query / Phase 3 每个 slice 完成后 emit.
     */
    private val _progressFlow = MutableSharedFlow<QueryProgressEvent>(replay = 0, extraBufferCapacity = 16)
    // Each event carries a date, a query or metric name, and the phase number, which is 2 or 3.
    val progressFlow: SharedFlow<QueryProgressEvent> = _progressFlow.asSharedFlow()

    /**
     * 某个 date 的数据写入完成事件. 每条携带 date.
     */
    private val _dayReadyEvents = MutableSharedFlow<DayUploadReadyEvent>(
        replay = 0, extraBufferCapacity = 8
    )
    // One refresh can emit the same date more than once: today's date after Phase 1 and again
    // after Phase 2, plus one event per backfilled day, so collectors must tolerate duplicates.
    val dayReadyFlow: SharedFlow<DayUploadReadyEvent> = _dayReadyEvents.asSharedFlow()

    @JvmField val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
    // Produces the day strings used for cache file dates, freshness keys and day-ready events.
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** 睡眠查询结束: 取消睡眠任务并释放 HISTORY_SLEEP. */
    fun onSleepQueryFinished(result: String) {
        // The job is cancelled before the reference is dropped so it does not keep running
        // unowned; only then is HISTORY_SLEEP marked complete in the manager.
        sleepJob?.cancel()
        sleepJob = null
        AppLog.debug("DataCollector", "睡眠查询完成: $result")
        bleManager.markQueryComplete(DataType.HISTORY_SLEEP)
    }

    /** 从 "key=[1,2,3]" 形式的文本中解析整数列表, 无匹配时返回空列表. */
    fun parseIntList(text: String, key: String): List<Int> {
        // Only the first match is used; for example text "hr=[72, 75,x]" with key "hr" gives group
        // "72, 75,x" and the result [72, 75], because pieces that are not numbers are dropped.
        // Empty brackets give an empty list.
        val match = Regex("$key=\\[([^]]*)]").find(text) ?: return emptyList()
        return match.groupValues[1].split(",").mapNotNull { it.trim().toIntOrNull() }
    }

    /** 连接后初始化: 只发 syncTime. */
    suspend fun initAfterConnect() {
        // A failed time sync is only logged, and initialization still counts as done.
        if (!bleManager.setup("syncTime", QueryCommand.SYNC_TIME)) {
            AppLog.warning("DataCollector", "命令 syncTime 执行失败，跳过")
        }
        AppLog.debug("DataCollector", "连接后初始化完成(只发 syncTime)")
    }

    suspend fun refresh(force: Boolean = false, initial: Boolean = false, progressReporter: (Int, Int, String) -> Unit, completedReporter: () -> Unit) {
        // completedReporter is still called when not connected so a caller waiting on it is not
        // left hanging, but none of the flows emit in that case.
        if (bleManager.connectionState.value !is ConnectedState) {
            AppLog.debug("DataCollector", "refreshData: 设备未连接，跳过")
            completedReporter()
            return
        }
        // 跨文件统一 hrv/stress 的带时间样本; 两项都要执行.
        synchronized(cache) {
            val openMetrics = cache.listDirtyKeys()
            if (openMetrics.isNotEmpty()) {
                val hrvMerged = cache.mergeAcrossDates("hrv", openMetrics)
                val stressMerged = cache.mergeAcrossDates("stress", openMetrics)
                // Both merges are assigned before the || so a true hrv result cannot short-circuit
                // the stress merge.
                if (hrvMerged || stressMerged) {
                    AppLog.debug("HealthDataCache", "cache: normalized timed samples across files")
                }
            }
        }

        // A null key (not connected by now) skips Phase 3 and the forced Phase 2 marker.
        val deviceID = getDeviceKey()
        // The date is captured once, so every event of this refresh uses the start date even if
        // the run crosses midnight.
        val refreshedDate = dateFormat.format(Date())

        // ===== Phase 1 (并行): steps + battery + sleep + HR + HRV + temp + stress =====
        val phase1 = listOf(
            plan("步数", "currentSteps", 60_000L) {
                // The third plan argument is a TTL in milliseconds; with 60_000, a successful step
                // query for the same device and date within the last minute is skipped.
                bleManager.query("getCurrentSteps", setOf(DataType.CURRENT_STEPS), action = QueryCommand.QUERY_CURRENT_STEPS)
            },
            plan("步数明细", "historyStepsDetails", 300_000L) {
                // The trailing number in HistoryQueryCommand matches the index syncSlice uses for
                // the same metric, for example 2 for step details.
                bleManager.executeCommand(
                    "historyStepsDetails",
                    setOf(DataType.HISTORY_STEPS_DETAILS),
                    day = CRPHistoryDay.TODAY,
                    command = HistoryQueryCommand(bleManager, CRPHistoryDay.TODAY, 2)
                )
            },
            plan("电量", "battery", 1_800_000L) {
                bleManager.query("getBatteryLevel", setOf(DataType.BATTERY), action = QueryCommand.QUERY_BATTERY)
            },
            plan("睡眠", "historySleepToday", 1_200_000L) {
                bleManager.executeCommand(
                    "historySleep",
                    setOf(DataType.HISTORY_SLEEP),
                    day = CRPHistoryDay.TODAY,
                    command = HistoryQueryCommand(bleManager, CRPHistoryDay.TODAY, 0)
                )
            },
            plan("心率", "timingHR", 300_000L) {
                bleManager.executeCommand(
                    "timingHR",
                    setOf(DataType.TIMING_HEART_RATE),
                    day = CRPHistoryDay.TODAY,
                    command = HistoryQueryCommand(bleManager, CRPHistoryDay.TODAY, 4)
                )
            },
            plan("HRV", "timingHRV", 300_000L) {
                bleManager.executeCommand(
                    "timingHRV",
                    setOf(DataType.TIMING_HRV),
                    day = CRPHistoryDay.TODAY,
                    command = HistoryQueryCommand(bleManager, CRPHistoryDay.TODAY, 5)
                )
            },
            plan("体温", "historyTemp", 300_000L) {
                bleManager.executeCommand(
                    "historyTemp",
                    setOf(DataType.HISTORY_TEMP),
                    day = CRPHistoryDay.TODAY,
                    command = HistoryQueryCommand(bleManager, CRPHistoryDay.TODAY, 3)
                )
            },
            plan("压力历史", "historyStress", 300_000L) {
                // Stress history uses a plain QueryCommand and is not among the Phase 3 slugs, so
                // it is only fetched for today.
                bleManager.executeCommand(
                    "historyStress",
                    setOf(DataType.HISTORY_STRESS),
                    day = CRPHistoryDay.TODAY,
                    command = QueryCommand.QUERY_HISTORY_STRESS
                )
            }
        )

        val total = phase1.size
        // coroutineScope returns only after every launched plan ends, and plans run concurrently.
        // The atomic counter keeps progress counts right in any completion order. runPlan's result
        // is ignored, so failed plans still advance progress. A thrown exception cancels the
        // sibling plans and escapes refresh.
        coroutineScope {
            val finished = AtomicInteger(0)
            for (plan in phase1) {
                launch {
                    runPlan(plan, false)
                    progressReporter(finished.incrementAndGet(), total, "Phase1 ${plan.label}")
                }
            }
        }
        // Emitted before the backfill so today's data can be handled without waiting for Phase 3.
        _dayReadyEvents.tryEmit(DayUploadReadyEvent(refreshedDate))
        AppLog.debug("DataCollector", "Phase 1 done → emit DayUploadReadyEvent($refreshedDate)")

        // Phase 3: 历史补齐, 仅在非 force 且已知设备时执行.
        if (!force && deviceID != null) {
            // A forced refresh skips the backfill entirely.
            runPhase3(deviceID, progressReporter)
        } else {
            AppLog.debug("DataCollector", "Phase 3 跳过: force=$force deviceKey=${deviceID != null}")
        }

        // 设备被标记为需要强制 Phase 2 时, 本次强制执行并清除标记.
        val pendingForce = deviceID != null && bleManager.forcePhase2DeviceKey == deviceID
        // The marker is used up here so only one refresh is forced by it.
        if (pendingForce) {
            bleManager.forcePhase2DeviceKey = null
        }
        // initial=true with no marker skips Phase 2; initial=true with a marker for this device
        // runs Phase 2 with force true.
        val skipped = initial && !pendingForce
        if (skipped) {
            AppLog.debug("DataCollector", "Phase 2 skipped (连接初次自动 refresh,避让手动测按钮)")
        } else {
            // Passing force true bypasses the freshness TTL for both measurements.
            runPhase2(force || pendingForce, progressReporter)
        }

        // This emit happens even when Phase 2 was skipped.
        _dayReadyEvents.tryEmit(DayUploadReadyEvent(refreshedDate))
        AppLog.debug("DataCollector", "Phase 2 done → emit DayUploadReadyEvent($refreshedDate) (force=${force || pendingForce}, skipped=$skipped)")
        // Only a full refresh signals completionFlow; refreshPhase2Only does not.
        _completionFlow.tryEmit(Unit)

        completedReporter()
    }

    /** 仅刷新 Phase 2 测量（压力/血氧），供用户点击按钮时调用 */
    suspend fun refreshPhase2Only(progressReporter: (Int, Int, String) -> Unit, completedReporter: () -> Unit) {
        if (bleManager.connectionState.value !is ConnectedState) {
            AppLog.debug("DataCollector", "refreshPhase2Only: 设备未连接,跳过")
            completedReporter()
            return
        }
        val today = dateFormat.format(Date())
        // With force false, a successful measurement within the last 1_200_000 ms for the same
        // device and date is skipped and treated as success.
        runPhase2(force = false, progressReporter = progressReporter)
        _dayReadyEvents.tryEmit(DayUploadReadyEvent(today))
        AppLog.debug("DataCollector", "refreshPhase2Only done → emit DayUploadReadyEvent($today)")
        completedReporter()
    }


    /**
     * 历史补齐: 昨天 ~ 6 天前, 按日期分组顺序执行每个未 done 的 metric.
     * 每天的全部 slice 完成后 emit DayUploadReadyEvent.
     */
    suspend fun runPhase3(deviceID: String, progressReporter: (Int, Int, String) -> Unit) {
        // dateForDaysAgo turns each entry into an absolute date from today's wall clock.
        val historyDays: List<CRPHistoryDay> = listOf(
            CRPHistoryDay.YESTERDAY,
            CRPHistoryDay.DAYS_AGO_2,
            CRPHistoryDay.DAYS_AGO_3,
            CRPHistoryDay.DAYS_AGO_4,
            CRPHistoryDay.DAYS_AGO_5,
            CRPHistoryDay.DAYS_AGO_6
        )
        val tasksByDay = ArrayList<List<HistorySlice>>()
        for (day in historyDays) {
            val taskDate = dateForDaysAgo(day)
            // metric 已在该日 cache 的 _meta.history_done 中 (且设备一致) 才算 done.
            val queryable = slugs.filter { slug ->
                val done = if (cache.dayFile(taskDate).exists()) {
                    val meta = cache.readDayJson(taskDate).getAsJsonObject("_meta")
                    if (meta != null) {
                        val storedKey = meta.get("device_key")?.asString
                        if (storedKey == null || storedKey == deviceID) {
                            meta.getAsJsonObject("history_done")?.has(slug) ?: false
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
                !done
            }
            val slices = queryable.map { slug -> HistorySlice(taskDate, slug, day) }
            // Days with nothing pending are left out, so total counts only pending slices.
            if (slices.isNotEmpty()) {
                tasksByDay.add(slices)
            }
        }
        if (tasksByDay.isEmpty()) {
            AppLog.debug("DataCollector", "Phase 3 skipped: 所有日期所有 metric 已 done")
            return
        }
        val total = tasksByDay.sumOf { it.size }
        AppLog.debug("DataCollector", "Phase 3 start: ${tasksByDay.size} 天 / $total slice")
        var finished = 0
        // Days and slices run strictly one after another. A failed slice is not retried in this
        // call but still counts toward progress. It stays not done, so the next refresh queues it
        // again.
        for (slices in tasksByDay) {
            val date = slices.first().absoluteDate
            for (task in slices) {
                syncSlice(task, deviceID)
                _progressFlow.tryEmit(QueryProgressEvent(task.absoluteDate, task.metric, 3))
                finished++
                progressReporter(finished, total, "Phase3 $date ${task.metric}")
            }
            // Emitted once per day even if some of its slices failed.
            _dayReadyEvents.tryEmit(DayUploadReadyEvent(date))
            AppLog.debug("DataCollector", "Phase 3 day=$date 完成 (${slices.size} slices) → emit DayUploadReadyEvent")
        }
    }

    /**
     * Phase 3 单个 (日期, metric) slice 执行. 成功后在 cache 中把该 metric 标记为 done.
     */
    suspend fun syncSlice(task: HistorySlice, deviceID: String) {
        // The triple holds the query name, the data types and the history index. An unknown metric
        // yields null, sends no command and counts as not completed.
        val spec: Triple<String, Set<DataType>, Int>? = when (task.metric) {
            "sleep"               -> Triple("historySleep",        setOf(DataType.HISTORY_SLEEP),         0)
            "steps"               -> Triple("historySteps",        setOf(DataType.HISTORY_STEPS),         1)
            "steps_details"       -> Triple("historyStepsDetails", setOf(DataType.HISTORY_STEPS_DETAILS), 2)
            "temp_timing"         -> Triple("historyTemp",         setOf(DataType.HISTORY_TEMP),          3)
            "heart_rate_timing"   -> Triple("timingHR",            setOf(DataType.TIMING_HEART_RATE),     4)
            "hrv_timing"          -> Triple("timingHRV",           setOf(DataType.TIMING_HRV),            5)
            else                  -> { AppLog.warning("DataCollector", "Phase 3 unknown metric: ${task.metric}"); null }
        }
        // && short-circuits, so executeCommand is never called with a null spec.
        val completed = spec != null && bleManager.executeCommand(
            spec.first, spec.second, day = task.crpHistoryDay,
            command = HistoryQueryCommand(bleManager, task.crpHistoryDay, spec.third)
        )
        if (completed) {
            // Creates _meta and history_done when missing and overwrites device_key with the
            // current device; other devices' done flags for this date are therefore treated as not
            // done afterwards.
            cache.updateCache(task.absoluteDate) { json ->
                val root = json as JsonObject
                val meta = root.getAsJsonObject("_meta") ?: JsonObject().also { root.add("_meta", it) }
                meta.addProperty("device_key", deviceID)
                val historyDone = meta.getAsJsonObject("history_done") ?: JsonObject().also { meta.add("history_done", it) }
                historyDone.addProperty(task.metric, true)
                true
            }
            AppLog.debug("DataCollector", "Phase 3 slice done: date=${task.absoluteDate} metric=${task.metric}")
        } else {
            AppLog.debug("DataCollector", "Phase 3 slice failed (no done): date=${task.absoluteDate} metric=${task.metric}")
        }
    }

    /** daysAgo offset → yyyy-MM-dd. */
    fun dateForDaysAgo(daysAgo: CRPHistoryDay): String {
        // Uses the default time zone, and Calendar.add rolls across month and year ends; an enum
        // value of n gives the date n days before today.
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo.value)
        return dateFormat.format(cal.time)
    }

    fun getDeviceKey(): String? {
        // Null whenever the current state is not ConnectedState.
        return (bleManager.connectionState.value as? ConnectedState)?.deviceId
    }

    /** 有 TTL 的 plan 走 freshness 检查, 否则直接执行. */
    private suspend fun runPlan(plan: QueryPlan, force: Boolean): Boolean {
        // plan() stores the suspend action cast to Function1 and this cast reverses it, so a
        // QueryPlan must be built through plan() for this to hold.
        @Suppress("UNCHECKED_CAST")
        val action = plan.action as suspend () -> Boolean
        // A null TTL runs the action directly without touching the freshness map.
        val ttl = plan.ttlMs ?: return action()
        return queryIfStale(plan.queryName, ttl, force, dateFormat.format(Date()), action)
    }

    /** QueryPlan 的 action 是 suspend () -> Boolean。 */
    @Suppress("UNCHECKED_CAST")
    private fun plan(label: String, queryName: String, ttlMs: Long?, action: suspend () -> Boolean) =
        QueryPlan(label, queryName, ttlMs, action as Function1<Any?, Any?>)

    // elapsedRealtime is monotonic since boot, so wall-clock changes do not affect freshness, but
    // stamps have no meaning after a reboot.
    private val freshnessClock: () -> Long = { SystemClock.elapsedRealtime() }

    /** freshnessKey → 最近一次成功时间 (freshnessClock). */
    val freshness = LinkedHashMap<String, Long>()

    /**
     * 运行 query 之前先检查 freshness. force=true 跳过缓存判断.
     */
    suspend fun queryIfStale(
        queryName: String,
        freshMs: Long,
        force: Boolean,
        date: String,
        query: suspend () -> Boolean
    ): Boolean {
        // Queries made while disconnected are stored under "disconnected" so they never count as
        // fresh for a real device.
        val deviceId = (bleManager.connectionState.value as? ConnectedState)?.deviceId ?: "disconnected"
        // For example device "abc" and query "battery" give "abc|battery|<date>", so a new day
        // always starts stale.
        val freshnessKey = "$deviceId|$queryName|$date"

        // A freshMs of zero or less never reads a stamp, so such queries always run. The check is
        // inclusive: with ttl 300_000 and a stamp 120_000 ms old, the query is fresh.
        if (!force) {
            val fresh = synchronized(freshness) {
                val markedAt = if (freshMs > 0L) freshness[freshnessKey] else null
                markedAt != null && freshnessClock() - markedAt <= freshMs
            }
            if (fresh) {
                // The clock is read again only for the log; the example above gives 180_000 ms
                // remaining.
                val remaining = synchronized(freshness) {
                    val markedAt = if (freshMs > 0L) freshness[freshnessKey] else null
                    if (markedAt != null) (freshMs - (freshnessClock() - markedAt)).coerceAtLeast(0L) else 0L
                }
                AppLog.debug("DataCollector", "skip query by freshness: key=$freshnessKey ttl=${freshMs}ms remaining=${remaining}ms")
                // A skip counts as success to callers.
                return true
            }
        }

        // The query runs outside the lock, so concurrent callers with the same key can both run
        // it. Only a success stamps the time, and a failure keeps any older stamp.
        val success = query()
        if (success) {
            synchronized(freshness) {
                freshness[freshnessKey] = freshnessClock()
            }
            AppLog.debug("DataCollector", "mark query fresh: key=$freshnessKey ttl=${freshMs}ms force=$force")
        } else {
            AppLog.debug("DataCollector", "query failed, freshness not updated: key=$freshnessKey force=$force")
        }
        return success
    }

    /**
     * Phase 2: 压力/血氧测量串行执行, 每项完成后 emit 进度.
     */
    private suspend fun runPhase2(
        force: Boolean,
        progressReporter: (Int, Int, String) -> Unit
    ) {
        val phase2Queries = listOf(
            plan("压力测量", "measureStressOnRefresh", 1_200_000L) {
                // Comparing with true treats any result other than true as failure, which leaves
                // freshness unstamped.
                refreshStress() == true
            },
            plan("血氧测量", "measureSpo2OnRefresh", 1_200_000L) {
                refreshBloodOxygen() == true
            }
        )
        val refreshedDate = dateFormat.format(Date())
        val total = phase2Queries.size
        // Measurements run one after another, and progress is emitted whether or not each one
        // succeeded.
        for ((index, query) in phase2Queries.withIndex()) {
            runPlan(query, force)
            _progressFlow.tryEmit(QueryProgressEvent(refreshedDate, query.queryName, 2))
            progressReporter(index + 1, total, "Phase2 ${query.label}")
        }
    }

    /** 停止连接状态监听 (firstJob)。 */
    fun stopConnectionStateMonitor(reason: String) {
        AppLog.debug("DataCollector", "stop connection-state monitor: $reason")
        firstJob?.cancel(); firstJob = null
    }

    // cancel only requests cancellation and does not wait for the jobs to finish.
    fun cancelJobs() {
        sleepJob?.cancel(); sleepJob = null
        thirdJob?.cancel(); thirdJob = null
        secondJob?.cancel(); secondJob = null
        firstJob?.cancel(); firstJob = null
    }

    companion object {
        /** Phase 3 补齐的历史 metric. */
        val slugs = listOf("heart_rate_timing", "hrv_timing", "temp_timing", "sleep", "steps", "steps_details")
    }
}
