package com.caltenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.util.BleLog;

import app.ble.BleScanner;
import packet.PacketBuilder;

/**
 * Stand-in for the ring SDK's CRPBleClient (the SDK is not published): the entry point the app
 * gets once (Hilt). It tells whether Bluetooth is on, scans for rings and hands out a CRPBleDevice
 * for an address. It has one scanner: a scan asked for while another runs is refused, and a scan
 * that has timed out or been cancelled no longer runs.
 */
public final class CRPBleClient {
    private final Context context;
    private BleScanner scanner;

    private CRPBleClient(Context context) {
        this.context = context;
    }

    public static CRPBleClient create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PacketBuilder.context = app;
        return new CRPBleClient(app);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Returns the device for a valid address while Bluetooth is available, else null. */
    public CRPBleDevice getBleDevice(String address) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            BleLog.e("getBleDevice: invalid address " + address);
            return null;
        }
        return new CRPBleDevice(context, adapter.getRemoteDevice(address));
    }

    /**
     * Starts a scan that reports each ring once to the callback and ends after timeoutMs with
     * onScanComplete. Returns false when it can't start, or while a scan runs (that scan goes on).
     */
    public boolean scanDevice(CRPScanCallback callback, long timeoutMs) {
        BluetoothAdapter adapter = adapter();
        if (callback == null || adapter == null || !adapter.isEnabled()) {
            return false;
        }
        if (scanner != null && scanner.isRunning()) {
            BleLog.d("scanDevice: a scan is running");
            return false;
        }
        scanner = new BleScanner(adapter, callback);
        return scanner.start(timeoutMs);
    }

    public void cancelScan() {
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
    }
}
