/*
 * Holds one queued device command: id, name, category, timeout, the set of DataType signals that
 * count as its completion, an optional history day, a generation number and the function that runs
 * it. Each instance builds its own unparented CompletableDeferred<Boolean> that a waiter can
 * await, and stamps its enqueue time from the monotonic clock. Equality and hashing cover every
 * field, including that deferred and the timestamp.
 */
package app.ble;

import android.os.SystemClock;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.Objects;
import java.util.Set;

public final class PendingCommand {
    public final RingOperation category;
    public final long commandId;
    public final Set<DataType> completionSignals;
    public final CompletableDeferred<Boolean> finished;
    public final int generation;
    public final CRPHistoryDay historyDay;
    public final Function1 execute;
    public final long timeoutMs;
    public final String name;
    /**
     * elapsedRealtime is monotonic and counts deep sleep, so an age computed as now minus this
     * value is unaffected by wall-clock changes.
     */
    public final long enqueuedAtMs = SystemClock.elapsedRealtime();

    /**
     * historyDay may be null; every other reference argument is dereferenced by hashCode and must
     * be non-null. The deferred starts incomplete and, having no parent job, is not cancelled
     * along with any coroutine scope.
     */
    public PendingCommand(long commandId, String name, RingOperation category, long timeoutMs, Set<DataType> completionSignals, CRPHistoryDay historyDay, int generation, Function1 execute) {
        // not bound to a parent
        CompletableDeferred<Boolean> completion = CompletableDeferredKt.CompletableDeferred(null);
        this.commandId = commandId;
        this.name = name;
        this.category = category;
        this.timeoutMs = timeoutMs;
        this.completionSignals = completionSignals;
        this.historyDay = historyDay;
        this.generation = generation;
        this.execute = execute;
        this.finished = completion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingCommand)) {
            return false;
        }
        PendingCommand pendingCommand = (PendingCommand) other;
        if (this.commandId != pendingCommand.commandId) {
            return false;
        }
        if (!Objects.equals(this.name, pendingCommand.name)) {
            return false;
        }
        if (this.category != pendingCommand.category) {
            return false;
        }
        if (this.timeoutMs != pendingCommand.timeoutMs) {
            return false;
        }
        if (!Objects.equals(this.completionSignals, pendingCommand.completionSignals)) {
            return false;
        }
        // historyDay is compared by reference, not with equals.
        if (this.historyDay != pendingCommand.historyDay) {
            return false;
        }
        if (this.generation != pendingCommand.generation) {
            return false;
        }
        if (!Objects.equals(this.execute, pendingCommand.execute)) {
            return false;
        }
        if (this.enqueuedAtMs != pendingCommand.enqueuedAtMs) {
            return false;
        }
        if (!Objects.equals(this.finished, pendingCommand.finished)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The nested form equals the usual running h = 31*h + fieldHash; for example, id and name
        // hashes of 1 and 2 give 1*31+2 = 33 before category is folded in. The trailing *31
        // readies the total for the fields added in the return below.
        int result = (this.completionSignals.hashCode() + (Long.hashCode(this.timeoutMs) + (this.category.hashCode() + (this.name.hashCode() + Long.hashCode(this.commandId) * 31) * 31) * 31) * 31) * 31;
        CRPHistoryDay day = this.historyDay;
        return this.finished.hashCode() + (Long.hashCode(this.enqueuedAtMs) + (this.execute.hashCode() + (Integer.hashCode(this.generation) + (result + (day == null ? 0 : day.hashCode())) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "PendingCommand(id=" + this.commandId + ", name=" + this.name + ", category=" + this.category + ", timeoutMs=" + this.timeoutMs + ", completionSignals=" + this.completionSignals + ", historyDay=" + this.historyDay + ", generation=" + this.generation + ", execute=" + this.execute + ", enqueuedAtMs=" + this.enqueuedAtMs + ", finished=" + this.finished + ")";
    }
}
