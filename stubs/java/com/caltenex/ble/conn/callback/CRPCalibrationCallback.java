package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPCalibrationCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPCalibrationCallback {

    void onSARCalibrationSuccess(boolean success);

    void onLightLeakageCalibrationSuccess(boolean success);
}
