package app.ble;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;

import java.util.List;

/**
 * CRPScanCallback for device scans: every found device goes to the listener. When the scan
 * completes, a Scanning state goes back to Disconnected and the listener is told the scan is done.
 */
public final class ScanCallbackHandler implements CRPScanCallback {

    public final l7.r_2 listener;
    public final BleManager manager;

    public ScanCallbackHandler(l7.r_2 listener, BleManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onScanning(CRPScanDevice device) {
        ((l7.q_2) this.listener).k(device);
    }

    /**
     * Only a Scanning state is reset to Disconnected, so a state that has already moved on is left
     * alone. The listener's d is called with null in both cases.
     */
    @Override
    public final void onScanComplete(List list) {
        BleManager manager = this.manager;
        if (manager.connectionState.getValue() instanceof ScanningState) {
            DisconnectedState stopped = DisconnectedState.INSTANCE;
            manager.connectionState.g(stopped);
        }
        ((l7.q_2) this.listener).d(null);
    }
}
