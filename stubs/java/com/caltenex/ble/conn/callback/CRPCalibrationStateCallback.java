package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPCalibrationStateCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPCalibrationStateCallback {

    void onSARCalibrationState(boolean calibrated);

    void onLightLeakageCalibrationState(boolean calibrated);
}
