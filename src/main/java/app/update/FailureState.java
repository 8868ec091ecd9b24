/*
 * Failure case of DownloadResult that holds a message; equality and hashing go by the message
 * alone.
 */
package app.update;

import notify.DownloadResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Separate from FailedState: this one extends DownloadResult, and the two never compare equal.
 */
public final class FailureState extends DownloadResult {
    public final String message;

    /**
     * Unlike FailedState, this constructor makes no null check, so the message may be null; equals
     * still compares such instances through a null-aware check.
     */
    public FailureState(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailureState)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((FailureState) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(message=" + this.message + ")";
    }
}
