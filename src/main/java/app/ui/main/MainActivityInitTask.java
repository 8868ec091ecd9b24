package app.ui.main;

import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Runs after each H5 load request: logs the load count and the WebView state it left. */
public final class MainActivityInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainActivityInitTask(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainActivityInitTask(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MainActivityInitTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppLog.debug("MainActivity", "H5_INIT#" + activity.loadCount + " " + activity.describeWebState());
        return Unit.INSTANCE;
    }
}
