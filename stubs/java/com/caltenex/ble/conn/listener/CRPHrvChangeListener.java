package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPHrvChangeListener (the SDK is not published): HRV: a measurement, history and timing measurements.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPHrvChangeListener {

    void onHrv(int hrv);

    void onHistoryHrv(List list);

    void onTimingHrv(CRPTimingHrvInfo info);

    void onTimingInterval(int interval);
}
