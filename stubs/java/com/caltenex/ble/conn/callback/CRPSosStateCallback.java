package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPSosStateCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPSosStateCallback {

    void onSosState(boolean enable);
}
