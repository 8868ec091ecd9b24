package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;

/**
 * Stand-in for the ring SDK's CRPActivityReminderListener (the SDK is not published): Activity (sedentary) reminder.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPActivityReminderListener {

    void onActivityReminder();

    void onActivityReminderDetails(CRPActivityReminderInfo info);
}
