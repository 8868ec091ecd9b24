/*
 * Field-less disconnected state. Every instance equals every other, so new DisconnectedState() is
 * equal to INSTANCE.
 */
package app.ble;

/** 蓝牙断开状态（连接丢失）。 */
public final class DisconnectedState extends ConnectionState {
    public static final DisconnectedState INSTANCE = new DisconnectedState();

    public DisconnectedState() {
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which treats all instances as equal.
        return 1841027412;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisconnectedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Disconnected";
    }
}
