package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPBatteryListener (the SDK is not published): Battery level read from the ring, and the real-time battery report (level, voltage in mV).
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPBatteryListener {

    void onBattery(int battery);

    void onRealTimeBattery(int battery, int voltage);
}
