/*
 * Sends each log call to three places: logcat under a tag made of "PlayRING:" plus the caller's
 * name, a bounded in-memory list of timestamped lines, and a Sentry breadcrumb. error() also
 * reports the exception itself to Sentry. The buffer and its lock are shared statics, and
 * addToBuffer changes the buffer only while holding that lock. The enabled flag affects only
 * info's logcat output; every level still reaches the buffer and the breadcrumbs.
 */
package app.permission;

import android.util.Log;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

// Logs to logcat, keeps the last lines in an in-memory ring buffer and records Sentry breadcrumbs.
public abstract class AppLog {
    /**
     * Capacity of the in-memory buffer. Once it is reached, each new line pushes out the oldest
     * one.
     */
    private static final int MAX_LINES = 2000;
    /**
     * Holds formatted lines in arrival order, oldest first. It is guarded by lock.
     */
    public static final ArrayDeque buffer;
    public static final Object lock;
    /**
     * Checked only by info(), and only for its logcat call.
     */
    public static boolean enabled = true;

    static {
        ArrayDeque deque = new ArrayDeque(MAX_LINES);
        buffer = deque;
        lock = new Object();
    }

    public static void debug(String fileName, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.i("PlayRING:".concat(fileName), message);
        addToBuffer("D", fileName, message);
        addBreadcrumb(fileName, SentryLevel.DEBUG, message);
    }

    public static void info(String fileName, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        String tag = "PlayRING:".concat(fileName);
        if (enabled) {
            android.util.Log.i(tag, message);
        }
        addToBuffer("I", fileName, message);
        addBreadcrumb(fileName, SentryLevel.INFO, message);
    }

    public static void warning(String tag, String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        Log.w("PlayRING:".concat(tag), str);
        addToBuffer("W", tag, str);
        addBreadcrumb(tag, SentryLevel.WARNING, str);
    }

    /** Same as warning(); some callers use this name. */
    public static void warn(String tag, String message) {
        warning(tag, message);
    }

    /** Same as warning(); some callers use this name. */
    public static void w(String tag, String message) {
        warning(tag, message);
    }

    /** Same as debug(); some callers use this name. */
    public static void d(String fileName, String message) {
        debug(fileName, message);
    }

    public static void error(String tag, String message, Exception exception) {
        Intrinsics.checkNotNullParameter(message, "message");
        String tag2 = "PlayRING:".concat(tag);
        android.util.Log.e(tag2, message, exception);
        // Only the buffered line carries the exception details, for example "Save failed:
        // IOException: disk full". A null exception message shows as "null". The breadcrumb keeps
        // the plain message.
        String msg = message + ": " + exception.getClass().getSimpleName() + ": " + exception.getMessage();
        addToBuffer("E", tag, msg == null ? message : msg);
        addBreadcrumb(tag, SentryLevel.ERROR, message);
        Sentry.captureException(exception);
    }

    public static void addToBuffer(String level, String fileName, String message) {
        synchronized (lock) {
            // Dropping the oldest line before appending keeps the size at most 2000. With 2000
            // lines already stored, one is removed and one is added.
            if (buffer.size() >= MAX_LINES) {
                buffer.removeFirst();
            }
            // Produces lines such as "12345 W/Scanner: timeout": milliseconds since the epoch, the
            // level letter, then the caller's name.
            buffer.addLast(System.currentTimeMillis() + " " + level + "/" + fileName + ": " + message);
        }
    }

    public static void addBreadcrumb(String category, SentryLevel level, String message) {
        // Any Throwable from building or adding the breadcrumb is swallowed, so a log call never
        // fails because of Sentry.
        try {
            Breadcrumb crumb = new Breadcrumb();
            crumb.setCategory(category);
            crumb.setMessage(message);
            crumb.setLevel(level);
            Sentry.addBreadcrumb(crumb);
        } catch (Throwable unused) {
        }
    }
}
