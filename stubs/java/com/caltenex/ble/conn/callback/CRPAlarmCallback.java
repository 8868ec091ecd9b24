package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPAlarmCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPAlarmCallback {

    void onAlarmList(List<CRPAlarmInfo> list);
}
