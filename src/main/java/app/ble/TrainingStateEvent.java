/*
 * Immutable event pairing a CRPTrainingState with an optional Integer type and the wall-clock time
 * it was created.
 */
package app.ble;

import com.caltenex.ble.conn.type.CRPTrainingState;

import java.util.Objects;

public final class TrainingStateEvent {
    public final CRPTrainingState state;
    public final Integer type;
    /**
     * Stamped at construction and included in equals, so two events with the same type and state
     * built in different milliseconds are not equal.
     */
    public final long timestampMs = System.currentTimeMillis();

    public TrainingStateEvent(Integer type, CRPTrainingState state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrainingStateEvent)) {
            return false;
        }
        if (!Objects.equals(this.type, ((TrainingStateEvent) other).type)) {
            return false;
        }
        // state is compared by reference.
        if (this.state != ((TrainingStateEvent) other).state) {
            return false;
        }
        if (this.timestampMs != ((TrainingStateEvent) other).timestampMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.type;
        // A null type hashes as 0; state must be non-null.
        return Long.hashCode(this.timestampMs) + ((this.state.hashCode() + ((num == null ? 0 : num.hashCode()) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TrainingStateEvent(type=" + this.type + ", state=" + this.state + ", timestampMs=" + this.timestampMs + ")";
    }
}
