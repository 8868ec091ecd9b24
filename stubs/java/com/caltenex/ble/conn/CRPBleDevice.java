package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.ble.packet.BlePacketDispatcher;
import app.ble.packet.CharacteristicReader;
import app.ble.packet.BleConnectionImpl;
import app.ble.packet.ConnectionListeners;
import gattconnection.GattConnection;
import prefs.PreferenceHelper;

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
        BleConnectionImpl connection = new BleConnectionImpl();
        connection.sensorSender = new CharacteristicReader();
        connection.callbacks = new BlePacketDispatcher();
        connection.listeners = new ConnectionListeners();
        PreferenceHelper.getInstance().putString("device_address", device.getAddress());
        GattConnection.INSTANCE.open(context, device, connection.sensorSender, connection.callbacks, connection.listeners);
        return connection;
    }

    public void disconnect() {
        GattConnection.INSTANCE.disconnect(device.getAddress());
    }
}
