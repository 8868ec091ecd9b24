/*
 * Continuation for DataSyncService.withWakeLock that keeps the held wake lock in L$0 and the
 * resume value in result between suspensions. invokeSuspend stores the value, sets the sign bit of
 * label, and calls withWakeLock again with this object.
 */
package app.health.sync;

import android.os.PowerManager;

import com.weltevel.app.sync.DataSyncService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public PowerManager.WakeLock L$0;
    public Object result;
    public int label;
    public final DataSyncService this$0;

    public SyncContinuation(DataSyncService dataSyncService, Continuation continuation) {
        super(continuation);
        this.this$0 = dataSyncService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DataSyncService.withWakeLock(this.this$0, null, 0L, null, this);
    }
}
