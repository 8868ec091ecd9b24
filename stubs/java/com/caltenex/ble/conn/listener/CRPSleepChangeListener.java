package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPSleepChangeListener (the SDK is not published): Sleep summaries, details, chronotype and the end of a sleep query.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPSleepChangeListener {

    void onSleepInfo(CRPSleepInfo info);

    void onSleepChronotype(CRPSleepChronotypeInfo info);

    void onSleepDetails(CRPSleepDetailsInfo info);

    void onHistorySleepListChange(List list);

    void onHistorySleepChange(CRPHistoryDay day, CRPSleepInfo info);

    void onSleepEnd(boolean success);
}
