/*
 * Error state whose only constructor fixes the message text, so every instance compares equal to
 * every other.
 */
package app.ble;

/** 错误状态。 */
public final class ErrorState extends ConnectionState {
    public final String message;

    public ErrorState() {
        // No constructor takes a message, so all ErrorState values carry this same text.
        this.message = "无法创建 BLE 连接";
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) other;
        if (!java.util.Objects.equals(this.message, errorState.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Error(message=" + this.message + ")";
    }
}
