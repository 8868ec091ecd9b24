package app.ui.main;

import app.ble.UiEventCollector;

import com.weltevel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Collects the APK download events for the activity's lifetime: a finished download offers the
 * install dialog, a failed one shows a toast (UiEventCollector kind 2).
 */
public final class LifecycleStartCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public int label;

    public LifecycleStartCollector(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LifecycleStartCollector(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LifecycleStartCollector) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Flow updates = (Flow) activity.updateStateHolder.updateState;
            Object collected = updates.collect(new UiEventCollector(2, activity), this);
            if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }
}
