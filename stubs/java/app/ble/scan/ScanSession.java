package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.scan.bean.CRPScanDevice;

import app.ble.BleScanner;
import app.dispatch.DeferredTask;

/**
 * Stand-in for the ring SDK's scan callback (named app.ble.scan.ScanSession in the repo; the SDK is
 * not published): the LeScanCallback of one scan. Each address is reported once; the timeout stops
 * the scan and reports the results (the repo's DeferredTask kind 11), once.
 */
public final class ScanSession implements BluetoothAdapter.LeScanCallback {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final BleScanner scanner;
    public final Runnable timeout;
    private boolean finished;

    public ScanSession(BleScanner scanner) {
        this.scanner = scanner;
        this.timeout = () -> {
            if (finished) {
                return;
            }
            finished = true;
            new DeferredTask(11, this).run();
        };
    }

    public final boolean isFinished() {
        return finished;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (finished || device == null) {
            return;
        }
        for (CRPScanDevice seen : scanner.results) {
            if (seen.getDevice().getAddress().equals(device.getAddress())) {
                return;
            }
        }
        CRPScanDevice scanDevice = new CRPScanDevice(device, rssi, scanRecord);
        scanner.results.add(scanDevice);
        scanner.listener.onScanning(scanDevice);
    }
}
