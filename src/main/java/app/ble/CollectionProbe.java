/*
 * Shared no-argument callbacks selected by kind. Kind 0 returns the boot-relative elapsed realtime
 * clock, and any other kind logs that a three-phase refresh finished.
 */
package app.ble;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.os.SystemClock;

import app.permission.AppLog;

/** No-argument callbacks: kind 0 reads the elapsed realtime clock, kind 1 logs the end of a refresh. */
public final class CollectionProbe extends Lambda implements Function0 {
    /**
     * Kind 0 singleton: a clock source in milliseconds since boot, including time spent in deep
     * sleep.
     */
    public static final CollectionProbe elapsedRealtimeSource = new CollectionProbe(0);
    /**
     * Kind 1 singleton: a completion hook that only writes a debug log line.
     */
    public static final CollectionProbe refreshDoneLogger = new CollectionProbe(1);
    public final int kind;

    public CollectionProbe(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Boxed as Long because Function0 returns Object.
                return Long.valueOf(SystemClock.elapsedRealtime());
            // Every kind other than 0 takes this branch, not just 1.
            default:
                AppLog.debug("DataCollector", "startCollection refresh done (3-phase)");
                return Unit.INSTANCE;
        }
    }
}
