package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPVibrationLevel;

/**
 * Stand-in for the ring SDK's CRPVibrationLevelCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPVibrationLevelCallback {

    void onVibrationLevel(CRPVibrationLevel level);
}
