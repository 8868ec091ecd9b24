package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;

/**
 * Stand-in for the ring SDK's CRPActionDetailsListener (the SDK is not published): Per-minute action details of a day.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPActionDetailsListener {

    void onActionDetails(CRPActionDetailsInfo info);
}
