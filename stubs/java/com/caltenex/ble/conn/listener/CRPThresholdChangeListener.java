package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPThresholdChangeListener (the SDK is not published): Wear detection threshold calibration.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPThresholdChangeListener {

    void onAirTestComplete();

    void onWearTestComplete();

    void onThreshold(int first, int second);
}
