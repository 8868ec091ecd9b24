package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;

/**
 * Stand-in for the ring SDK's CRPPhysicalStrengthListener (the SDK is not published): Physical strength (energy) values.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPPhysicalStrengthListener {

    void onCurrentPhysicalStrength(float value);

    void onFullDayPhysicalStrength(CRPPhysicalStrengthInfo info);
}
