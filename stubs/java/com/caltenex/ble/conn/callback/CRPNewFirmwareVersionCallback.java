package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;

/**
 * Stand-in for the ring SDK's CRPNewFirmwareVersionCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPNewFirmwareVersionCallback {

    void onLatestVersion();

    void onNewVersion(CRPFirmwareVersionInfo info);
}
