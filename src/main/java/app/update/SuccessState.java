/*
 * Successful DownloadResult carrying the downloaded file, equal to another SuccessState only when
 * their File objects are equal.
 */
package app.update;

import notify.DownloadResult;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SuccessState extends DownloadResult {
    public final File file;

    public SuccessState(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessState)) {
            return false;
        }
        // File equality compares abstract pathnames, not file contents, so two results naming the
        // same path match.
        return Intrinsics.areEqual(this.file, ((SuccessState) other).file);
    }

    @Override
    public final int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(file=" + this.file + ")";
    }
}
