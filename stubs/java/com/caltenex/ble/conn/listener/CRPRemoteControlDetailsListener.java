package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.type.CRPRemoteControlType;

/**
 * Stand-in for the ring SDK's CRPRemoteControlDetailsListener (the SDK is not published): Remote control details.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPRemoteControlDetailsListener {

    void onRemoteControlDetails(int controlType, boolean enterGame, CRPRemoteControlType type);
}
