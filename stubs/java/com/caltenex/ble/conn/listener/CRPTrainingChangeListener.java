package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPTrainingChangeListener (the SDK is not published): Training (workout) state, supported types, records and goals.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPTrainingChangeListener {

    void onTrainingState(CRPTrainingState state);

    void onTrainingState(int type, CRPTrainingState state);

    void onSupportTrainingList(List list);

    void onTrainingChange(CRPTrainingInfo info);

    void onHistoryTrainingChange(List list);

    void onDailyTrainingChange(CRPDailyTrainingInfo info);

    void onHistoryDailyTrainingChange(List list);

    void onGoalsReached(CRPGoalsType type);
}
