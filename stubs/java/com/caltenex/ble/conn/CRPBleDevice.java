package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Stand-in for the ring SDK's CRPBleDevice (the SDK is not published): one ring by address. connect()
 * opens the GATT connection and returns the SDK's connection (the repo's BleConnectionImpl);
 * disconnect() closes it.
 */
public final class CRPBleDevice {
    private final Context context;
    private final BluetoothDevice device;

    public CRPBleDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public CRPBleConnection connect() {
        throw new UnsupportedOperationException("ring transport not in the build yet");
    }

    public void disconnect() {
    }
}
