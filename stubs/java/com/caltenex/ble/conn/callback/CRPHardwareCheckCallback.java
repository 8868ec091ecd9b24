package com.caltenex.ble.conn.callback;

import java.util.Map;

/**
 * Stand-in for the ring SDK's CRPHardwareCheckCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPHardwareCheckCallback {

    void onSupportHardwareCheck(Map<Integer, Boolean> map);

    void onHardwareCheckResult(Map<Integer, Boolean> map);
}
