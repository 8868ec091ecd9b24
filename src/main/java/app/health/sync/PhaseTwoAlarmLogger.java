/*
 * Shared no-argument callback: it writes one fixed debug line under the DataSyncService tag and
 * returns Unit. INSTANCE is the only instance created here.
 */
package app.health.sync;

import app.permission.AppLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhaseTwoAlarmLogger extends Lambda implements Function0 {
    public static final PhaseTwoAlarmLogger INSTANCE = new PhaseTwoAlarmLogger(0);

    public PhaseTwoAlarmLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        AppLog.debug("DataSyncService", "Phase 2 alarm 完成");
        return Unit.INSTANCE;
    }
}
