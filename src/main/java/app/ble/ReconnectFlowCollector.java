/*
 * Flow collector that feeds the ReconnectController, whose lastAddress, attempts, phase and jobs
 * it reads and writes directly. Kind 0 handles connection states: a Connected state records the
 * address and clears the counter and jobs, and a Disconnected state either stops the controller or
 * starts a round. Any other kind handles Bluetooth adapter state integers. Turning off cancels
 * rounds and resets the BleManager connection, while turning on may launch an immediate round
 * using the kept address.
 */
package app.ble;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.bluetooth.BluetoothAdapter;

import app.permission.AppLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Flow collector of the reconnect controller: kind 0 follows the connection state,
 * any other kind follows the Bluetooth adapter state (10 = off, 12 = on).
 */
public final class ReconnectFlowCollector implements FlowCollector {
    public final int kind;
    public final ReconnectController reconnector;

    public ReconnectFlowCollector(ReconnectController reconnector, int kind) {
        this.kind = kind;
        this.reconnector = reconnector;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        Unit unit = Unit.INSTANCE;
        // z is the go decision for scheduling a round from a disconnect.
        boolean z = false;
        ReconnectPhase idle = ReconnectPhase.IDLE;
        switch (kind) {
            case 0: {
                // States other than Disconnected and Connected (Scanning, Connecting, Error) fall
                // through with no effect.
                ConnectionState connState = (ConnectionState) value;
                // When the user-disconnect flag reads true, the controller is stopped and lastAddress
                // is cleared. Otherwise a round starts only from IDLE, and only if canReconnect
                // allows it.
                if (connState instanceof DisconnectedState) {
                    boolean disconnectedByUser = ((Boolean) reconnector.manager.userDisconnectedReadOnly.getValue()).booleanValue();
                    if (disconnectedByUser) {
                        AppLog.debug("BleReconnect", "用户主动断开,不重连");
                        reconnector.stop();
                    } else {
                        MutableStateFlow stateFlow = reconnector.state;
                        // Thanks to short-circuiting, canReconnect runs only when the phase is
                        // neither RECONNECTING nor COOLDOWN, so its skip logs appear only from
                        // IDLE.
                        if (stateFlow.getValue() != ReconnectPhase.RECONNECTING && stateFlow.getValue() != ReconnectPhase.COOLDOWN && reconnector.canReconnect()) {
                            z = true;
                        }
                        if (z) {
                            reconnector.scheduleReconnect();
                        }
                    }
                } else if (connState instanceof ConnectedState) {
                    // The address saved here is what canReconnect and the Bluetooth-on path later
                    // require to be non-null.
                    reconnector.lastAddress = ((ConnectedState) connState).deviceId;
                    AtomicInteger attempts = reconnector.attempts;
                    // The previous count is read before resetting so it can be logged. For
                    // example, a connect after 3 failed attempts logs 3.
                    int prevAttempts = attempts.get();
                    attempts.set(0);
                    // This cancels the reconnect and cooldown jobs only, and then the phase
                    // returns to IDLE.
                    reconnector.cancelJobs();
                    reconnector.state.setValue(idle);
                    if (prevAttempts > 0) {
                        AppLog.debug("BleReconnect", "设备已连接(共尝试 " + prevAttempts + " 次),重置");
                    } else {
                        AppLog.debug("BleReconnect", "设备已连接");
                    }
                }
                return unit;
            }
            // Every kind other than 0 lands here, and the value must be a Number.
            default: {
                int btState = ((Number) value).intValue();
                // Adapter states other than off and on, such as the transitional ones, are
                // ignored.
                if (btState == BluetoothAdapter.STATE_OFF) {
                    AppLog.debug("BleReconnect", "bluetooth OFF → 暂停重连 job + 强制 reset BleManager");
                    // lastAddress and the attempt counter are kept, so a later Bluetooth-on event
                    // can still reconnect.
                    reconnector.cancelJobs();
                    reconnector.state.setValue(idle);
                    // The BleManager connection is reset with the reason tag "bluetooth_off".
                    reconnector.manager.resetConnection("bluetooth_off");
                } else if (btState == BluetoothAdapter.STATE_ON) {
                    AppLog.debug("BleReconnect", "bluetooth ON → 触发立即重连 (if needed)");
                    String lastAddr = reconnector.lastAddress;
                    // An immediate round needs a known address, no user disconnect, no
                    // Connected state, and the monitor reporting on. Counter and phase are reset
                    // first, so this path ignores COOLDOWN and earlier attempts.
                    if (lastAddr != null) {
                        BleManager manager = reconnector.manager;
                        boolean disconnectedByUser = ((Boolean) manager.userDisconnectedReadOnly.getValue()).booleanValue();
                        if (!disconnectedByUser && !(manager.connectionStateReadOnly.getValue() instanceof ConnectedState)
                                && reconnector.bluetooth.isOn()) {
                            AppLog.debug("BleReconnect", "immediate reconnect: reason=bluetooth_on");
                            reconnector.cancelJobs();
                            reconnector.attempts.set(0);
                            reconnector.state.setValue(idle);
                            reconnector.scheduleReconnect();
                        }
                    }
                }
                // Both branches return Unit without suspending.
                return unit;
            }
        }
    }
}
