/*
 * Connecting state for one device, with equality and hashing based only on deviceId.
 */
package app.ble;

/** 连接中。 */
public final class ConnectingState extends ConnectionState {
    public final String deviceId;

    public ConnectingState(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final int hashCode() {
        // Dereferences deviceId directly, so a null id would throw here.
        return this.deviceId.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectingState)) {
            return false;
        }
        ConnectingState state = (ConnectingState) other;
        // Objects.equals makes two null ids compare equal.
        if (!java.util.Objects.equals(this.deviceId, state.deviceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Connecting(deviceId=" + this.deviceId + ")";
    }
}
