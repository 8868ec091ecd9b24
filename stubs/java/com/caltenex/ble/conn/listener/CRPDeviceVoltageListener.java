package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPVoltageInfo;

/**
 * Stand-in for the ring SDK's CRPDeviceVoltageListener (the SDK is not published): History of the ring's voltage.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPDeviceVoltageListener {

    void onHistoryVoltage(CRPVoltageInfo info);
}
