package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPDeviceRssiListener (the SDK is not published): Signal strength of the connected ring.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPDeviceRssiListener {

    void onDeviceRssi(int rssi);
}
