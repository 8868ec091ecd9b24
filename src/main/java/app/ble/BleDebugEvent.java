/*
 * Immutable value record for one BLE debug entry. The constructor stamps wall-clock time itself,
 * so callers cannot supply or override timestampMs. equals and hashCode cover all eight fields,
 * including that timestamp, so two events built from identical arguments in different milliseconds
 * compare unequal.
 */
package app.ble;

/** One BLE debug entry; the timestamp is taken when the event is created. */
public final class BleDebugEvent {
    public final long eventId;
    public final String eventName;
    public final String category;
    public final boolean succeeded;
    public final String reason;
    public final long elapsedMs;
    public final String signals;
    public final long timestampMs;

    public BleDebugEvent(long eventId, String name, String category, boolean succeeded, String reason, long elapsedMs, String signals) {
        // The clock is read once, before any field is assigned. Every event therefore gets the
        // time of its construction, not of the underlying BLE action.
        long j = System.currentTimeMillis();
        this.eventId = eventId;
        this.eventName = name;
        this.category = category;
        this.succeeded = succeeded;
        this.reason = reason;
        this.elapsedMs = elapsedMs;
        this.signals = signals;
        this.timestampMs = j;
    }

    @Override
    public final int hashCode() {
        int eventIdHash = Long.hashCode(this.eventId);
        int name = this.eventName.hashCode();
        int category = this.category.hashCode();
        int resultHash = Boolean.hashCode(this.succeeded);
        int reason = this.reason.hashCode();
        int elapsedHash = Long.hashCode(this.elapsedMs);
        int signals = this.signals.hashCode();
        int timestampHash = Long.hashCode(this.timestampMs);

        // Standard 31-multiplier chain in field order: eventId, name, category, succeeded, reason,
        // elapsedMs, signals, timestamp. With two fields a and b, the result would be a*31 + b.
        // Calling hashCode on eventName, category, reason and signals directly means these four
        // must be non-null here.
        return timestampHash + ((signals + ((elapsedHash + ((reason + ((resultHash + ((category + ((name + (eventIdHash * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BleDebugEvent)) {
            return false;
        }
        BleDebugEvent event = (BleDebugEvent) other;
        long eventId = event.eventId;
        if (this.eventId != eventId) {
            return false;
        }
        // Objects.equals compares the String fields by value and treats two nulls as equal.
        if (!java.util.Objects.equals(this.eventName, event.eventName)) {
            return false;
        }
        if (!java.util.Objects.equals(this.category, event.category)) {
            return false;
        }
        if (this.succeeded != event.succeeded) {
            return false;
        }
        if (!java.util.Objects.equals(this.reason, event.reason)) {
            return false;
        }
        if (this.elapsedMs != event.elapsedMs) {
            return false;
        }
        if (!java.util.Objects.equals(this.signals, event.signals)) {
            return false;
        }
        // Because the creation timestamp takes part in equality, events are effectively unique
        // unless created in the same millisecond.
        if (this.timestampMs != event.timestampMs) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The succeeded flag is printed under the label "result".
        return "BleDebugEvent(id=" + this.eventId + ", name=" + this.eventName + ", category=" + this.category + ", result=" + this.succeeded + ", reason=" + this.reason + ", elapsedMs=" + this.elapsedMs + ", signals=" + this.signals + ", timestampMs=" + this.timestampMs + ")";
    }
}
