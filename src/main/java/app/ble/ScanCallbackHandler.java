package app.ble;

import kotlinx.coroutines.channels.ProducerScope;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;

import java.util.List;

/**
 * CRPScanCallback for device scans: every found device goes to the listener. When the scan
 * completes, a Scanning state goes back to Disconnected and the listener is told the scan is done.
 */
public final class ScanCallbackHandler implements CRPScanCallback {

    public final ProducerScope listener;
    public final BleManager manager;

    public ScanCallbackHandler(ProducerScope listener, BleManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public final void onScanning(CRPScanDevice device) {
        this.listener.offer(device);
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
            manager.connectionState.setValue(stopped);
        }
        this.listener.close(null);
    }
}
