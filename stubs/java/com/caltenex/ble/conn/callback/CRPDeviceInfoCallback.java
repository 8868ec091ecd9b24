package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPDeviceInfoCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPDeviceInfoCallback {

    void onDeviceInfoChange(String name, String version);

    void onSendDeviceInfoState(boolean success);
}
