package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPOtaState;
import com.caltenex.ble.conn.type.CRPOtaType;

/**
 * Stand-in for the ring SDK's CRPOtaStateCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPOtaStateCallback {

    void onDfuState(CRPOtaState state, CRPOtaType type);
}
