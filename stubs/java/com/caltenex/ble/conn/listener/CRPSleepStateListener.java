package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPSleepStateListener (the SDK is not published): Sleep state of the wearer.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPSleepStateListener {

    void onSleepStateChange(int state);
}
