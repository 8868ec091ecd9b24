package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPGomoreVersionCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPGomoreVersionCallback {

    void onVersion(String version);
}
