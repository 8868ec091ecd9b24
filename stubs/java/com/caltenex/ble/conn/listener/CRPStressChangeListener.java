package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPStressChangeListener (the SDK is not published): Stress: timing interval and values, a measurement and history.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPStressChangeListener {

    void onTimingInterval(int interval);

    void onTimingStress(CRPTimingStressInfo info);

    void onStressChange(int stress);

    void onHistoryStressChange(List list);
}
