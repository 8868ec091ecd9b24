package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPShutterListener (the SDK is not published): Camera shutter from the ring.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPShutterListener {

    void onShutter();

    void onShutterState(boolean enable);
}
