package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPHeartRateChangeListener (the SDK is not published): Heart rate: single and real-time readings, history and timing measurements.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPHeartRateChangeListener {

    void onHeartRate(int heartRate);

    void onRealtimeHeartRate(int heartRate);

    void onHistoryHeartRate(List list);

    void onTimingHeartRate(CRPHeartRateInfo info);

    void onTimingInterval(int interval);
}
