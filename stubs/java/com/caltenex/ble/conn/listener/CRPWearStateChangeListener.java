package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPWearStateChangeListener (the SDK is not published): Wear state of the ring.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPWearStateChangeListener {

    void onWearStateChange(boolean worn);
}
