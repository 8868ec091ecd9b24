/*
 * Runs commands for a BLE ring through one queue and tracks the ring's connection state. Callers
 * go through query, setup, measure, enqueueMeasure or the long executeCommand overload. These
 * reach enqueue, which stamps each command with the current generation and wakes processQueue, a
 * loop started in init on the Main scope. The loop starts the head command when canEnqueue allows
 * and registers it in runningCommands. A command ends through onSignalComplete, completeCommand,
 * stopMeasure or resetQueue. resetQueue fails all queued and running commands and bumps the
 * generation, so commands stamped earlier are dropped. pendingQueue, runningCommands,
 * pendingHandles and generation are only touched under lock.
 */
package app.ble

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import com.caltenex.ble.CRPBleClient
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.CRPBleDevice
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener
import com.caltenex.ble.conn.bean.CRPStepsInfo
import com.caltenex.ble.conn.bean.CRPTrainingInfo
import com.caltenex.ble.conn.type.CRPHistoryDay
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * BLE 指令队列与连接生命周期管理器。
 */
class BleManager(@JvmField val client: CRPBleClient) {

    /**
     * Public and writable; connect, resetConnection and setBatteryLevel write it, and observers
     * read it through connectionStateReadOnly.
     */
    @JvmField val connectionState = MutableStateFlow<ConnectionState>(DisconnectedState.INSTANCE)
    /** 连接状态（只读）。 */
    @JvmField val connectionStateReadOnly: StateFlow<ConnectionState> = connectionState.asStateFlow()

    /**
     * Each of these replay=1 flows hands a new collector the most recently emitted value straight
     * away; the class body never emits to them.
     */
    private val _latestResult = MutableSharedFlow<Any>(replay = 1)
    val latestResult: SharedFlow<Any> = _latestResult.asSharedFlow()
    private val _latestStatus = MutableSharedFlow<Any>(replay = 1)
    val latestStatus: SharedFlow<Any> = _latestStatus.asSharedFlow()
    private val _latestReport = MutableSharedFlow<Any>(replay = 1)
    val latestReport: SharedFlow<Any> = _latestReport.asSharedFlow()
    private val _latestSnapshot = MutableSharedFlow<Any>(replay = 1)
    val latestSnapshot: SharedFlow<Any> = _latestSnapshot.asSharedFlow()
    private val _latestReading = MutableSharedFlow<Any>(replay = 1)
    val latestReading: SharedFlow<Any> = _latestReading.asSharedFlow()
    private val _latestUpdate = MutableSharedFlow<Any>(replay = 1)
    val latestUpdate: SharedFlow<Any> = _latestUpdate.asSharedFlow()
    private val _latestNotice = MutableSharedFlow<Any>(replay = 1)
    val latestNotice: SharedFlow<Any> = _latestNotice.asSharedFlow()

    // 命令完成上报（调试用）。
    private val _debugEvents = MutableSharedFlow<BleDebugEvent>(extraBufferCapacity = 64)
    /**
     * emitCommandEvent uses tryEmit, which never suspends: with no collector the event is dropped,
     * and when the 64-slot buffer is full for a slow collector tryEmit returns false and the event
     * is lost.
     */
    val debugEvents: SharedFlow<BleDebugEvent> = _debugEvents.asSharedFlow()

    /**
     * replay=1 keeps the latest value for new collectors, and the extra 4 slots let tryEmit
     * succeed while slow collectors lag by up to 4 values.
     */
    private val _bufferedUpdates = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 4)
    val bufferedUpdates: SharedFlow<Any> = _bufferedUpdates.asSharedFlow()
    private val _pendingUpdate = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 1)
    val pendingUpdate: SharedFlow<Any> = _pendingUpdate.asSharedFlow()
    /**
     * replay=0 means a collector only sees values emitted after it subscribes; one extra slot
     * absorbs a single burst.
     */
    private val _oneShotEvents = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 1)
    val oneShotEvents: SharedFlow<Any> = _oneShotEvents.asSharedFlow()
    val eventBuffer = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = 4)

    /** 用户主动断开标记：为 true 时不自动重连，connectFromPage 时清除。 */
    @JvmField val userDisconnected = MutableStateFlow(false)
    @JvmField val userDisconnectedReadOnly: StateFlow<Boolean> = userDisconnected.asStateFlow()

    /** 设备被标记为下次 refresh 须强制执行 Phase 2 时的设备 key。 */
    @Volatile var forcePhase2DeviceKey: String? = null

    // 手环上报的数据，按指标各一条流，供 bridge 推给 H5。
    val heartRateFlow = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val bloodOxygenFlow = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val hrvFlow = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val stressFlow = MutableSharedFlow<Int>(extraBufferCapacity = 16)
    val bloodPressureFlow = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 16)
    val tempFlow = MutableSharedFlow<Float>(extraBufferCapacity = 16)
    val stepsInfoFlow = MutableSharedFlow<CRPStepsInfo>(extraBufferCapacity = 16)
    /**
     * replay=1, so a page that subscribes late still gets the last reported list of supported
     * training types.
     */
    val supportedTrainingTypesFlow = MutableSharedFlow<List<*>>(replay = 1, extraBufferCapacity = 4)
    val historyTrainingFlow = MutableSharedFlow<List<*>>(extraBufferCapacity = 4)
    val trainingStateFlow = MutableSharedFlow<TrainingStateEvent>(extraBufferCapacity = 16)
    val trainingInfoFlow = MutableSharedFlow<CRPTrainingInfo>(extraBufferCapacity = 4)
    val uiEvents = MutableSharedFlow<BleUiEvent>(extraBufferCapacity = 4)

    /**
     * Replaced by connect and cleared by resetConnection or when connect switches to another
     * address.
     */
    @JvmField var device: CRPBleDevice? = null

    // 当前连接句柄。
    @JvmField var connection: CRPBleConnection? = null

    @JvmField var context: Context? = null

    @Volatile var lastBtOnOffReason: String? = null

    // 队列与运行表共用的锁。
    val lock = Any()

    // 唤醒队列调度循环。
    private val wakeChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * Because of SupervisorJob, a failing child coroutine launched for one command does not cancel
     * this scope, so the processQueue loop keeps running. Dispatchers.Main runs the loop and the
     * command launches on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * incrementAndGet makes the first command id 1, and ids stay unique for the lifetime of this
     * manager.
     */
    private val idCounter = AtomicLong(0)
    /**
     * Waiting commands in start order; enqueue adds to either end, and only the head is ever
     * considered by processQueue.
     */
    private val pendingQueue = ArrayDeque<PendingCommand>()
    /**
     * Commands started and not yet completed, keyed by commandId; canEnqueue reads it to decide
     * whether the next command may run alongside them.
     */
    val runningCommands = LinkedHashMap<Long, PendingCommand>()
    /**
     * Jobs keyed by commandId; completeCommand cancels the matching one and resetQueue cancels all
     * of them.
     */
    val pendingHandles = LinkedHashMap<Long, Job>()
    /**
     * Bumped by each resetQueue. A command whose generation differs when processQueue reaches it
     * belongs to an earlier connection and is dropped.
     */
    private var generation = 0

    /**
     * Never returns. It loops, taking the queue head when allowed, or otherwise suspending on
     * wakeChannel. enqueue and completeCommand send the wake, so the loop re-checks after every
     * new or finished command.
     */
    suspend fun processQueue() {
        while (true) {
            // Only the head is tested. If it cannot run yet, every command behind it also waits,
            // even one that could run now; this keeps start order equal to queue order.
            val cmd = synchronized(lock) {
                val head = pendingQueue.firstOrNull()
                if (head != null && canEnqueue(head)) pendingQueue.removeFirst() else null
            }
            if (cmd == null) {
                // The conflated channel keeps at most one pending wake, so several sends while the
                // loop is busy cause just one extra pass.
                wakeChannel.receive()
                continue
            }
            val conn = connection
            var started = false
            // The generation check and the registration in runningCommands happen under one lock,
            // so a resetQueue cannot slip between them. A command popped just before a reset is
            // therefore dropped here rather than started on the new connection.
            val genNow = synchronized(lock) {
                if (conn != null && cmd.generation == generation) {
                    runningCommands[cmd.commandId] = cmd
                    started = true
                }
                generation
            }
            // The command runs in its own coroutine, so the loop can immediately look for a
            // further QUERY or SETUP to run alongside it.
            if (conn != null && started) {
                AppLog.logD("BleManager", "BLE 队列开始执行: ${describe(cmd)} running=${synchronized(lock) { runningCommands.size }}")
                scope.launch {
                    executeCommand(cmd, conn)
                }
            } else {
                AppLog.logW("BleManager", "BLE 队列丢弃命令: ${describe(cmd)} connReady=${conn != null} currentGeneration=$genNow")
                // A dropped command is reported with reason no_connection or stale_generation and
                // its waiter resumes with false.
                emitCommandEvent(cmd, false, if (conn == null) "no_connection" else "stale_generation", SystemClock.elapsedRealtime() - cmd.enqueuedAtMs)
                cmd.finished.complete(false)
            }
        }
    }

    fun describe(cmd: PendingCommand): String {
        val signalText = formatSignals(cmd.completionSignals)
        return "id=${cmd.commandId} name=${cmd.name} category=${cmd.category.name} timeout=${cmd.timeoutMs}ms signals=$signalText generation=${cmd.generation}"
    }

    /**
     * A running command with two signals prints as "A|B" (in set order); an empty set prints "-".
     */
    private fun formatSignals(signals: Set<DataType>): String {
        return if (signals.isEmpty()) "-" else signals.joinToString("|")
    }

    /**
     * An empty running table admits any command. Otherwise only QUERY or SETUP may join, and only
     * when every running command is also QUERY or SETUP. For example, with two QUERYs running, a
     * third QUERY is admitted; a MEASURE waits until the table is empty.
     */
    private fun canEnqueue(cmd: PendingCommand): Boolean {
        if (runningCommands.isEmpty()) return true
        // 只有 QUERY/SETUP 可以与其他命令并发；其余类别需独占。
        if (cmd.category != RingOperation.QUERY && cmd.category != RingOperation.SETUP) return false
        if (runningCommands.values.any { it.category != RingOperation.QUERY && it.category != RingOperation.SETUP }) return false
        // 并发上限 4。
        if (runningCommands.size >= 4) return false
        // Commands that share a completion signal never run together, because onSignalComplete
        // finishes just the first running command waiting for that signal and could otherwise
        // finish the wrong one.
        val runningSignals = runningCommands.values.flatMap { it.completionSignals }.toSet()
        return cmd.completionSignals.none { it in runningSignals }
    }

    /** 收到完成信号时，完成第一个等待该信号的运行中命令。 */
    fun onSignalComplete(signal: DataType) {
        // The lookup takes the first match in runningCommands' insertion order, which is the order
        // processQueue started them.
        val running = synchronized(lock) {
            runningCommands.values.firstOrNull { signal in it.completionSignals }
        }
        if (running == null) {
            AppLog.logD("BleManager", "BLE 完成信号忽略: signal=${signal.name} running=<none>")
            return
        }
        AppLog.logD("BleManager", "BLE 完成信号命中: signal=${signal.name} -> ${describe(running)}")
        completeCommand(running, true, signal.name)
    }

    // ==================== 连接 / reset ====================

    /** 尝试连接 [address]。已连接/正在连接时跳过；无法创建连接时置 [ErrorState]。 */
    fun connect(address: String) {
        // Skips when Bluetooth is off, when BLUETOOTH_CONNECT is missing on Android 12 or later,
        // or when this same address is already connected or connecting. A different address is
        // allowed through and replaces the current ring.
        AppLog.logD("BleManager", "BLE 接口调用: connect address=$address state=${connectionState.value}")
        // 系统蓝牙没开时跳过 connect。
        if (!client.isBluetoothEnable) {
            AppLog.logD("BleManager", "系统蓝牙未开启，跳过 connect $address；BluetoothStateMonitor 监听 ON 时自动重连")
            return
        }
        // Android 12+ 未授予 BLUETOOTH_CONNECT 时跳过 connect。
        context?.let { ctx ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ctx.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                AppLog.logD("BleManager", "BLUETOOTH_CONNECT 未授权，跳过 connect $address；用户进 H5 触发 connectDevice 时弹 rationale")
                return
            }
        }
        // Only a matching deviceId returns early; being Connected or Connecting to another address
        // falls through to the switch below.
        val state = connectionState.value
        when (state) {
            is ConnectedState ->
                if (state.deviceId == address) {
                    AppLog.logD("BleManager", "已连接到 $address，跳过"); return
                }
            is ConnectingState ->
                if (state.deviceId == address) {
                    AppLog.logD("BleManager", "正在连接 $address，跳过重复 connect"); return
                }
            else -> {
            }
        }

        // Another ring is let go and its commands fail; its late callbacks are then stale, and
        // observers go straight on to Connecting.
        if (device != null || connection != null) {
            // The queue is failed before the fields are cleared. Commands waiting on the old ring
            // get false instead of starting on the new connection.
            resetQueue("switch:$address")
            val previous = device
            device = null
            connection = null
            previous?.disconnect()
        }
        // connectionReady drops to false at each new attempt.
        _connectionReady.value = false
        connectionState.value = ConnectingState(address)
        // getBleDevice or connect may return null; both fields are stored as returned, so device
        // may be set while connection stays null.
        val newDev = client.getBleDevice(address)
        val newConn = newDev?.connect()
        device = newDev
        connection = newConn
        AppLog.logD("BleManager", "BLE 接口返回: connect address=$address hasDevice=${newDev != null} hasConnection=${newConn != null}")

        newConn?.setConnectionStateListener(object : CRPBleConnectionStateListener {
            override fun onConnectionStateChange(newState: Int) {
                when (newState) {
                    CRPBleConnectionStateListener.STATE_CONNECTING -> connectionState.value = ConnectingState(address)
                    CRPBleConnectionStateListener.STATE_CONNECTED -> {
                        connectionState.value = ConnectedState(address, batteryLevel)
                        AppLog.logD("BleManager", "设备已连接: $address")
                    }
                    CRPBleConnectionStateListener.STATE_DISCONNECTED -> {
                        // 断开时所有排队与运行中的命令必须返回失败，否则等待方会一直挂起。
                        resetQueue("disconnect")
                        device?.disconnect()
                        device = null
                        connection = null
                        connectionState.value = DisconnectedState.INSTANCE
                        AppLog.logD("BleManager", "设备已断开: $address")
                    }
                }
            }
        })
        // The full listener (stale-connection check, close, saved address) takes the place of the one above.
        newConn?.setConnectionStateListener(ConnectionStateListener(this, newConn, address, newDev))

        // Without a connection no state listener is attached, so the state is set to ErrorState
        // here.
        if (newConn == null) {
            connectionState.value = ErrorState()
            AppLog.logW("BleManager", "connect($address) 未能创建 BLE 连接")
        }
    }

    /** 按历史日查询并等待完成信号（QUERY）。 */
    suspend fun executeCommand(name: String, completionSignals: Set<DataType>, timeoutMs: Long = 30_000L, day: CRPHistoryDay? = null, command: (CRPBleConnection) -> Unit): Boolean =
        query(name, completionSignals, timeoutMs, day, action = command)

    fun recordHistoryDay(day: CRPHistoryDay) { historyDay = day }

    fun disconnect(reason: String) = resetConnection(reason)

    fun markQueryComplete(signal: DataType) = onSignalComplete(signal)

    /** H5 发起的连接：清除“用户主动断开”标记后连接。 */
    fun connectFromPage(address: String) {
        // Cleared before connecting, so a connection made from the page is not treated as a
        // user-requested disconnect.
        userDisconnected.value = false
        connect(address)
    }

    /**
     * Debug reports use the same signal text as describe, such as "-" for a SETUP with no signals.
     */
    private fun emitCommandEvent(cmd: PendingCommand, success: Boolean, reason: String, elapsedMs: Long) {
        val debugEvent = bleDebugEvent(
            commandId = cmd.commandId,
            name = cmd.name,
            category = cmd.category.name,
            success = success,
            reason = reason,
            elapsedMs = elapsedMs,
            signals = formatSignals(cmd.completionSignals)
        )
        _debugEvents.tryEmit(debugEvent)
    }

    // ==================== 指令执行（挂起，实现用队列） ====================

    suspend fun executeCommand(name: String, category: RingOperation, timeoutMs: Long, completionSignals: Set<DataType>, historyDay: CRPHistoryDay?, priorityFront: Boolean, action: (CRPBleConnection) -> Unit): Boolean {
        // A null from enqueue means no connection, so the caller gets false at once without
        // waiting.
        val cmd = enqueue(name, category, timeoutMs, completionSignals, historyDay, priorityFront, action) ?: return false
        AppLog.logD("BleManager", "BLE 命令等待结果: ${describe(cmd)}")
        // Suspends until completeCommand, resetQueue or a processQueue drop completes the
        // Deferred; each of these completes it at most once.
        val success = cmd.finished.await()
        AppLog.logD("BleManager", "BLE 命令返回: ${describe(cmd)} result=$success")
        return success
    }

    /** QUERY 类命令：入队并等待完成。 */
    suspend fun query(name: String, completionSignals: Set<DataType>, timeoutMs: Long = 30_000L, historyDay: CRPHistoryDay? = null, priorityFront: Boolean = false, action: (CRPBleConnection) -> Unit): Boolean {
        return executeCommand(name, RingOperation.QUERY, timeoutMs, completionSignals, historyDay, priorityFront, action)
    }

    /** 创建命令并放入等待队列（队首或队尾）；无连接时返回 null。 */
    private fun enqueue(name: String, category: RingOperation, timeoutMs: Long, completionSignals: Set<DataType>, historyDay: CRPHistoryDay?, priorityFront: Boolean, action: (CRPBleConnection) -> Unit): PendingCommand? {
        // The generation is read before the command is created. If resetQueue runs in between, the
        // command carries the old value and processQueue drops it as stale_generation.
        val genNow = synchronized(lock) { generation }
        if (connection == null) {
            AppLog.logW("BleManager", "BLE 命令入队失败: name=$name category=${category.name} timeout=${timeoutMs}ms signals=${formatSignals(completionSignals)} reason=no_connection")
            return null
        }
        val cmd = PendingCommand(idCounter.incrementAndGet(), name, category, timeoutMs, completionSignals, historyDay, genNow, action)
        synchronized(lock) {
            // priorityFront puts the command at the head, so it is the next one processQueue
            // tries. It still waits for canEnqueue like any other command.
            if (priorityFront) {
                pendingQueue.addFirst(cmd)
            } else {
                pendingQueue.addLast(cmd)
            }
        }
        AppLog.logD("BleManager", "BLE 命令已入队: ${describe(cmd)}")
        // trySend on a conflated channel does not suspend, so enqueue can be called from
        // non-suspending code such as enqueueMeasure.
        wakeChannel.trySend(Unit)
        return cmd
    }

    /** MEASURE 类命令：入队并等待完成。 */
    suspend fun measure(name: String, signal: DataType, timeoutMs: Long, action: (CRPBleConnection) -> Unit): Boolean {
        // MEASURE commands wait for one signal and, by canEnqueue's rules, only start once nothing
        // else is running.
        val signals = setOf(signal)
        val cmd = enqueue(name, RingOperation.MEASURE, timeoutMs, signals, null, false, action) ?: return false
        AppLog.logD("BleManager", "BLE 测量命令等待结果: ${describe(cmd)}")
        val success = cmd.finished.await()
        AppLog.logD("BleManager", "BLE 测量命令返回: ${describe(cmd)} result=$success")
        return success
    }

    /**
     * 入队一条测量命令并插到队首，不等待完成。
     *
     * @return ENQUEUED 已入队 | NOT_CONNECTED 无连接丢弃
     */
    fun enqueueMeasure(name: String, signal: DataType, action: (CRPBleConnection) -> Unit): EnqueueResult {
        // Unlike measure, this returns an EnqueueResult immediately and leaves the Deferred
        // unawaited; the outcome is only visible through debugEvents.
        if (connection == null) {
            AppLog.logW("BleManager", "测量命令入队失败: name=$name signal=${signal.name} reason=no_connection")
            return EnqueueResult.NOT_CONNECTED
        }
        // 单次测量同一时间只允许一条：已有运行中或排队中的 MEASURE 时返回 MEASUREMENT_BUSY (1005)。
        val busy = synchronized(lock) {
            (runningCommands.values + pendingQueue).any { it.category == RingOperation.MEASURE }
        }
        if (busy) {
            AppLog.logW("BleManager", "测量命令入队失败: name=$name signal=${signal.name} reason=measurement_busy")
            return EnqueueResult.MEASUREMENT_BUSY
        }
        val signals = setOf(signal)
        // Goes to the head with a fixed 100-second timeout, so it runs as soon as the running
        // table empties.
        val cmd = enqueue(name, RingOperation.MEASURE, 100_000L, signals, null, true, action)
            ?: return EnqueueResult.NOT_CONNECTED
        AppLog.logD("BleManager", "测量命令已入队: ${cmd.name} front=true")
        return EnqueueResult.ENQUEUED
    }

    /** SETUP 类命令：入队并等待完成。 */
    suspend fun setup(name: String, action: (CRPBleConnection) -> Unit): Boolean {
        // A SETUP has no completion signal, so onSignalComplete never finishes it, and it never
        // clashes on signals with concurrent QUERYs.
        return executeCommand(name, RingOperation.SETUP, 20_000L, emptySet(), null, false, action)
    }

    // 完成命令：移出运行表或等待队列，通知结果并上报。
    fun completeCommand(cmd: PendingCommand, success: Boolean, reason: String) {
        // Elapsed time counts from enqueue, so it includes time spent waiting in the queue.
        val elapsedMs = SystemClock.elapsedRealtime() - cmd.enqueuedAtMs
        var removed = false
        var handle: Job? = null
        synchronized(lock) {
            // A running command also drops its handle. A command still waiting is removed from the
            // queue instead; it was never registered, so it has no handle.
            if (runningCommands.remove(cmd.commandId) != null) {
                removed = true
                handle = pendingHandles.remove(cmd.commandId)
            } else {
                removed = pendingQueue.removeAll { it.commandId == cmd.commandId }
            }
        }
        // A repeated completion is ignored: for example, a signal that arrives after the command
        // already finished finds nothing to remove and the Deferred is done, so nothing is logged
        // or reported twice.
        if (!removed && cmd.finished.isCompleted) return
        handle?.cancel()
        // The first result wins; a Deferred already completed, as in stopMeasure's path, keeps its
        // value.
        if (!cmd.finished.isCompleted) cmd.finished.complete(success)
        AppLog.logD("BleManager", "BLE 队列完成: ${describe(cmd)} result=$success reason=$reason elapsed=${elapsedMs}ms")
        emitCommandEvent(cmd, success, reason, elapsedMs)
        // A finished command may free a slot or a signal, so the loop is woken to retry the queue
        // head.
        wakeChannel.trySend(Unit)
    }

    /** 返回正在处理该信号的命令指定的历史日，否则返回默认历史日。 */
    fun currentHistoryDay(signal: DataType): CRPHistoryDay {
        return synchronized(lock) {
            runningCommands.values.firstOrNull { signal in it.completionSignals }?.historyDay ?: historyDay
        }
    }

    /**
     * 清空队列：运行中与等待中的命令全部作废，未完成的 Deferred 通知失败。
     * 等待中的协程拿到 false 返回。
     */
    fun resetQueue(reason: String) {
        // Snapshots and clears both tables under the lock, then completes Deferreds and cancels
        // jobs outside it. Waiters resuming with false cannot re-enter enqueue while the lock is
        // held.
        val pendingCommands = mutableListOf<PendingCommand>()
        var handles: List<Job>
        synchronized(lock) {
            // Bumping the generation also invalidates commands already popped by processQueue and
            // commands enqueue stamped just before this reset.
            generation++
            pendingCommands.addAll(runningCommands.values)
            pendingCommands.addAll(pendingQueue)
            runningCommands.clear()
            pendingQueue.clear()
            handles = pendingHandles.values.toList()
            pendingHandles.clear()
        }
        for (job in handles) job.cancel()
        for (cmd in pendingCommands) {
            if (!cmd.finished.isCompleted) cmd.finished.complete(false)
            emitCommandEvent(cmd, false, "reset:$reason", SystemClock.elapsedRealtime() - cmd.enqueuedAtMs)
        }
        if (pendingCommands.isNotEmpty()) {
            AppLog.logW("BleManager", "BLE 队列已重置: $reason, 清理命令 ${pendingCommands.size} 条")
        }
    }

    /**
     * 重置队列并断开当前设备，连接状态回到 DisconnectedState。
     */
    fun resetConnection(reason: String) {
        // Each call fails all commands, even when already disconnected, because resetQueue runs
        // unconditionally.
        AppLog.logD("BleManager", "resetConnection reason=$reason current=${connectionState.value}")
        resetQueue(reason)
        device?.disconnect()
        connection = null
        device = null
        // Any other state, ErrorState included, is replaced by DisconnectedState; an existing
        // DisconnectedState is left as is.
        if (connectionState.value !is DisconnectedState) {
            connectionState.value = DisconnectedState.INSTANCE
        }
    }

    /**
     * 停止指定信号对应的测量：先用当前连接执行 [action]，
     * 再将命中该信号的 MEASURE 命令（运行中优先，其次等待中）以失败完成。
     */
    fun stopMeasure(signal: DataType, action: (CRPBleConnection) -> Unit) {
        // With no connection neither the stop action runs nor any command is completed.
        val conn = connection ?: return
        action.invoke(conn)
        val running = synchronized(lock) {
            val normal = runningCommands.values
                .firstOrNull { it.category == RingOperation.MEASURE && signal in it.completionSignals }
            // A queued match is removed here inside the lock. completeCommand then finds it in
            // neither table, but since its Deferred is still open it still completes it with false
            // and reports "stopped".
            normal ?: pendingQueue
                .firstOrNull { it.category == RingOperation.MEASURE && signal in it.completionSignals }
                ?.also { pendingQueue.remove(it) }
        }
        if (running != null) {
            completeCommand(running, false, "stopped")
        }
    }

    // ==================== 电量记录 ====================

    // 最近一次电量值，-1 表示未知；进入 ConnectedState 时一起带给上游。
    @JvmField @Volatile var batteryLevel: Int = -1

    /**
     * Exposed read-only; within this class it is only reset to false by connect.
     */
    private val _connectionReady = MutableStateFlow(false)
    val connectionReady: StateFlow<Boolean> = _connectionReady.asStateFlow()

    /**
     * Volatile because it is read inside currentHistoryDay's lock but written by recordHistoryDay
     * without it.
     */
    @Volatile var historyDay: CRPHistoryDay = CRPHistoryDay.TODAY

    /**
     * The level is always stored. For example, with ConnectedState(addr, 40), calling
     * setBatteryLevel(55) republishes ConnectedState(addr, 55). In any other state only the field
     * changes, and connect's listener picks it up later.
     */
    fun setBatteryLevel(value: Int) {
        batteryLevel = value
        // 仅在已连接时更新状态。
        val state = connectionState.value
        if (state is ConnectedState) {
            connectionState.value = ConnectedState(state.deviceId, value)
        }
    }

    /**
     * Kept after all property initializers, so the loop only starts once the queue, lock and
     * channel exist.
     */
    init {
        scope.launch {
            processQueue()
        }
    }
}

/** BleManager 的日志写法：logD → AppLog.debug，logW → AppLog.warning。 */
private object AppLog {
    /**
     * Both wrappers forward to app.permission.AppLog with the tag and message unchanged.
     */
    fun logD(tag: String, message: String) = app.permission.AppLog.debug(tag, message)
    fun logW(tag: String, message: String) = app.permission.AppLog.warning(tag, message)
}

/** 命令完成上报，按 BleManager 的字段名构造 [app.ble.BleDebugEvent]。 */
private fun bleDebugEvent(commandId: Long, name: String, category: String, success: Boolean, reason: String, elapsedMs: Long, signals: String) =
    app.ble.BleDebugEvent(commandId, name, category, success, reason, elapsedMs, signals)

/** 调用方称本类为 BleCommandManager。 */
typealias BleCommandManager = BleManager
