package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPReadBookMode;

/**
 * Stand-in for the ring SDK's CRPReadBookModeCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPReadBookModeCallback {

    void onReadBookMode(CRPReadBookMode mode);
}
