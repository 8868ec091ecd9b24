package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPBloodPressureChangeListener (the SDK is not published): Blood pressure measurement result.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPBloodPressureChangeListener {

    void onBloodPressureChange(int sbp, int dbp);
}
