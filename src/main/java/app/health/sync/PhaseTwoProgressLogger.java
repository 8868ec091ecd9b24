/*
 * Shared three-argument progress callback that reads a current count and a total from Number
 * arguments plus a label String. It logs them as "current/total label" after a fixed prefix under
 * the DataSyncService tag; non-Number counts throw ClassCastException.
 */
package app.health.sync;

import app.permission.AppLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class PhaseTwoProgressLogger extends Lambda implements Function3 {
    public static final PhaseTwoProgressLogger INSTANCE = new PhaseTwoProgressLogger(3);

    public PhaseTwoProgressLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int current = ((Number) obj).intValue();
        int total = ((Number) obj2).intValue();
        String label = (String) obj3;
        AppLog.debug("DataSyncService", "Phase 2 进度: " + current + "/" + total + " " + label);
        return Unit.INSTANCE;
    }
}
