/*
 * Connected state carrying the device id and battery level. Equality and hashing use both fields,
 * so a battery change yields a state unequal to the previous one.
 */
package app.ble;

/**
 * 已连接状态, 附带设备电量。
 */
public final class ConnectedState extends ConnectionState {
    public final String deviceId;
    public final int battery;

    public ConnectedState(String deviceId, int battery) {
        this.deviceId = deviceId;
        this.battery = battery;
    }

    @Override
    public final String toString() {
        return "Connected(deviceId=" + this.deviceId + ", battery=" + this.battery + ")";
    }

    @Override
    public final int hashCode() {
        // Computed as deviceId hash * 31 + battery, so deviceId must be non-null here even though
        // equals tolerates null.
        return Integer.hashCode(this.battery) + (this.deviceId.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectedState)) {
            return false;
        }
        ConnectedState connected = (ConnectedState) other;
        if (!java.util.Objects.equals(this.deviceId, connected.deviceId)) {
            return false;
        }
        // Two states with the same device but different battery levels are unequal.
        return this.battery == connected.battery;
    }
}
