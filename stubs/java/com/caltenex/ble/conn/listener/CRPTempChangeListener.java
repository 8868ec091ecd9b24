package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.type.CRPTempType;

/**
 * Stand-in for the ring SDK's CRPTempChangeListener (the SDK is not published): Body temperature: a measurement, history and timing state.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPTempChangeListener {

    void onMeasureComplete(float temp);

    void onHistoryTempChange(CRPHistoryTempInfo info);

    void onTimingInterval(int interval);

    void onTimingState(CRPTempType type, int state);
}
