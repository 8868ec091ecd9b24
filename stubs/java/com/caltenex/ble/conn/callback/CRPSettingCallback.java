package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPSettingInfo;

/**
 * Stand-in for the ring SDK's CRPSettingCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPSettingCallback {

    void onSetting(CRPSettingInfo info);
}
