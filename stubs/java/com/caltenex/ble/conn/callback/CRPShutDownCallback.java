package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPShutDownCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPShutDownCallback {

    void onShutDown(boolean success);
}
