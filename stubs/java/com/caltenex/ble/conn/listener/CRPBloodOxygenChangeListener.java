package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.type.CRPBloodOxygenType;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPBloodOxygenChangeListener (the SDK is not published): Blood oxygen: a measurement, supported type, timing and history.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPBloodOxygenChangeListener {

    void onBloodOxygen(int bloodOxygen);

    void onSupportBloodOxygenType(CRPBloodOxygenType type);

    void onTimingBloodOxygen(CRPTimingBloodOxygenInfo info);

    void onTimingInterval(int interval);

    void onHistoryBloodOxygen(List list);
}
