package com.caltenex.ble.conn.listener;

import java.util.List;

/**
 * Stand-in for the ring SDK's CRPDisplayListener (the SDK is not published): Display features, auto lock and brightness.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPDisplayListener {

    void onSupportDisplayFeature(List list);

    void onDisplayFeature(List list);

    void onAutoLock(byte autoLock);

    void onBrightness(byte brightness);
}
