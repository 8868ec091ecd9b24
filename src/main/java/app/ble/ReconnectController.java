package app.ble;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.permission.AppLog;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.concurrent.atomic.AtomicInteger;

/** scope-based state machine that drives BLE auto-reconnect. */
public final class ReconnectController {
    public final BleManager manager;
    public final BluetoothStateMonitor bluetooth;
    public final CoroutineScope scope;
    public final long reconnectDelayMs;
    public final int maxAttempts;
    public final long cooldownMs;
    public final long connectTimeoutMs;

    public final AtomicInteger attempts;
    public final MutableStateFlow state;
    public String lastAddress;
    public Job reconnectJob;
    public Job cooldownJob;
    public Job policyJob;
    public Job connectJob;

    /**
     * Fixed tuning: 3 s delay before each attempt, at most 5 attempts, a 300 000 ms (5 min) cooldown
     * and a 30 s connect timeout. The controller starts in IDLE with zero attempts.
     */
    public ReconnectController(
            BleManager manager,
            BluetoothStateMonitor bluetooth,
            CoroutineScope scope) {
        this.manager = manager;
        this.bluetooth = bluetooth;
        this.scope = scope;
        this.reconnectDelayMs = 3_000L;
        this.maxAttempts = 5;
        this.cooldownMs = 300_000L;
        this.connectTimeoutMs = 30_000L;
        this.attempts = new AtomicInteger(0);
        this.state = StateFlowKt.MutableStateFlow(ReconnectPhase.IDLE);
    }

    /**
     * Cancels only reconnectJob and cooldownJob, so policyJob and connectJob keep running. The
     * counter and phase are left for the caller to reset.
     */
    public final void cancelJobs() {
        Job r = reconnectJob;
        if (r != null) {
            r.cancel((CancellationException) null);
        }
        Job t = cooldownJob;
        if (t != null) {
            t.cancel((CancellationException) null);
        }
        this.reconnectJob = null;
        this.cooldownJob = null;
    }

    /** Cancels the running round, switches to RECONNECTING and launches a new reconnect round. */
    public final void scheduleReconnect() {
        // The old round is cancelled before the phase changes, so at most one job started here
        // runs at a time.
        Job old = this.reconnectJob;
        if (old != null) {
            old.cancel((CancellationException) null);
        }
        this.state.setValue(ReconnectPhase.RECONNECTING);
        ReconnectCoroutine block = new ReconnectCoroutine(this, null);
        this.reconnectJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** true if conditions allow reconnect; logs why when Bluetooth is off or no address is known. */
    public final boolean canReconnect() {
        // Checks run in order: Bluetooth, address, user-disconnect flag, Connected. Only the first two
        // log a reason.
        if (!this.bluetooth.isOn()) {
            AppLog.debug("BleReconnect", "蓝牙未开启,跳过");
            return false;
        }
        String lastAddr = this.lastAddress;
        if (lastAddr == null) {
            AppLog.debug("BleReconnect", "lastAddress=null,跳过");
            return false;
        }
        if (((Boolean) this.manager.userDisconnectedReadOnly.getValue()).booleanValue()) {
            return false;
        }
        return !(this.manager.connectionStateReadOnly.getValue() instanceof ConnectedState);
    }

    /**
     * 停所有重连 job + 清 lastAddress + state 回 IDLE。
     * 用户主动断开时调用。
     */
    public final void stop() {
        AppLog.debug("BleReconnect", "policy stop");
        // Unlike cancelJobs, this also cancels policyJob and connectJob. Clearing lastAddress
        // stops the Bluetooth-on path from reconnecting until an address is set again.
        Job p = this.policyJob;
        if (p != null) {
            p.cancel((CancellationException) null);
        }
        Job c = this.connectJob;
        if (c != null) {
            c.cancel((CancellationException) null);
        }
        cancelJobs();
        this.attempts.set(0);
        this.lastAddress = null;
        this.state.setValue(ReconnectPhase.IDLE);
    }
}
