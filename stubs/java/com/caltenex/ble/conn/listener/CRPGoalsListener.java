package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;

/**
 * Stand-in for the ring SDK's CRPGoalsListener (the SDK is not published): Daily and training-day goals.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPGoalsListener {

    void onGoalsAchieved(CRPGoalsType type);

    void onDailyGoals(CRPDailyGoalsInfo info);

    void onTrainingDayGoals(CRPTrainingDayGoalsInfo info);
}
