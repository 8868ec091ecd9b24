package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import gattconnection.GattConnection;

/**
 * Stand-in for the ring SDK's CRPBleDevice (the SDK is not published): one ring by address.
 * connect() opens the GATT connection and returns the SDK's connection, the repo's
 * BleConnectionImpl, with its reader, dispatcher and listeners; its state listener hears
 * CONNECTED once the ring's notifications are on. disconnect() ends the connection.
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
        // BleConnectionImpl joins the build once firmware/FirmwareVersionCallback compiles (it needs app.util.CommonUtils)
        throw new UnsupportedOperationException("BleConnectionImpl not in the build yet");
    }

    public void disconnect() {
        GattConnection.INSTANCE.disconnect(device.getAddress());
    }
}
