package app.ble;

import android.bluetooth.BluetoothAdapter;

import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.util.BleLog;

import java.util.ArrayList;
import java.util.List;

import app.ble.scan.ScanSession;

/**
 * Stand-in for the ring SDK's scanner (named app.ble.BleScanner in the repo; the SDK is not
 * published): one legacy LE scan through the adapter, reporting each ring once and all of them when
 * the scan times out or is cancelled.
 */
public final class BleScanner {
    public final BluetoothAdapter adapter;
    public final CRPScanCallback listener;
    public final List<CRPScanDevice> results = new ArrayList<>();
    public ScanSession session;

    public BleScanner(BluetoothAdapter adapter, CRPScanCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    public final boolean start(long timeoutMs) {
        session = new ScanSession(this);
        boolean started = adapter.startLeScan(session);
        BleLog.d("startLeScan: " + started);
        if (started) {
            ScanSession.handler.postDelayed(session.timeout, timeoutMs);
            ringsim.SimRing.get().advertise(adapter, session);
        } else {
            session = null;
        }
        return started;
    }

    /** True from a successful start until the scan times out or is stopped. */
    public final boolean isRunning() {
        return session != null && !session.isFinished();
    }

    public final void stop() {
        if (session != null) {
            session.timeout.run();
            session = null;
        }
    }
}
