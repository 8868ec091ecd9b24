/*
 * Three-argument callback that logs refresh progress as done/total plus a type label. A single
 * shared instance is built with arity 3.
 */
package app.ble;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.permission.AppLog;

/** Records refresh-progress events through {@link AppLog}. */
public final class ProgressLogger extends Lambda implements Function3 {
    public static final ProgressLogger progressLogger = new ProgressLogger(3);

    public ProgressLogger(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p1 and p2 must be Numbers and p3 a String. For example, (2, 5, "sleep") logs
        // "startCollection refresh: 2/5 sleep".
        int done = ((Number) p1).intValue();
        int total = ((Number) p2).intValue();
        String type = (String) p3;
        AppLog.debug("DataCollector", "startCollection refresh: " + done + "/" + total + " " + type);
        return Unit.INSTANCE;
    }
}
