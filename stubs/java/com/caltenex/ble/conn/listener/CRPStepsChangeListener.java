package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

/**
 * Stand-in for the ring SDK's CRPStepsChangeListener (the SDK is not published): Steps of today, of a history day, and a day's half-hour step details.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPStepsChangeListener {

    void onCurrentSteps(CRPStepsInfo info);

    void onHistorySteps(CRPHistoryDay day, CRPStepsInfo info);

    void onHistoryStepsDetails(CRPStepsDetailsInfo info);
}
