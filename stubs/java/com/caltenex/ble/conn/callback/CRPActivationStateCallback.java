package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPActivationState;
import java.util.Date;

/**
 * Stand-in for the ring SDK's CRPActivationStateCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPActivationStateCallback {

    void onActivationState(CRPActivationState state, Date date);
}
