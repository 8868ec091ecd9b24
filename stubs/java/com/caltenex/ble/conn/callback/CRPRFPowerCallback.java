package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPRFPower;

/**
 * Stand-in for the ring SDK's CRPRFPowerCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPRFPowerCallback {

    void onPower(CRPRFPower power);
}
