package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSupportTestInfo;
import com.caltenex.ble.conn.bean.CRPTestResultInfo;

/**
 * Stand-in for the ring SDK's CRPTestListener (the SDK is not published): Factory test data.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPTestListener {

    void onNotWearData(byte[] data);

    void onSupportTestList(CRPSupportTestInfo info);

    void onTestResult(CRPTestResultInfo info);

    void onSleepData(byte[] data);
}
