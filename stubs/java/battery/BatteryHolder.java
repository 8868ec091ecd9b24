package battery;

import com.caltenex.ble.conn.listener.CRPBatteryListener;

/**
 * Stand-in for the ring SDK's battery state (named battery.BatteryHolder and battery.DeviceStatus
 * in the repo; the SDK is not published): the listener of battery readings.
 */
public final class BatteryHolder {
    public static final BatteryHolder instance = new BatteryHolder();

    public volatile CRPBatteryListener listener;
}
