package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPRemoteControlStateCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPRemoteControlStateCallback {

    void onRemoteControlState(boolean success);
}
