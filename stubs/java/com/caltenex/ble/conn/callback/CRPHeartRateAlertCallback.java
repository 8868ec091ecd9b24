package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPHeartRateAlertCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPHeartRateAlertCallback {

    void onHeartRateAlert(boolean enable, int heartRate);
}
