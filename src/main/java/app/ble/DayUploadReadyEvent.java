/*
 * Immutable event carrying a single date string, with equality, hashing and text form all derived
 * from that date.
 */
package app.ble;

import java.util.Objects;

public final class DayUploadReadyEvent {

    public final String date;

    public DayUploadReadyEvent(String date) {
        this.date = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DayUploadReadyEvent)) {
            return false;
        }
        if (!Objects.equals(this.date, ((DayUploadReadyEvent) other).date)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing dereferences date, so it needs a non-null date even though equals accepts null
        // dates.
        return this.date.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("DayUploadReadyEvent(date=").append(this.date).append(")").toString();
    }
}
