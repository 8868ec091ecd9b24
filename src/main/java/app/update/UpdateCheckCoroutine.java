/*
 * Coroutine body that runs one update check for its owner: it fetches the update info, stores it
 * on the owner and logs the outcome, clearing the stored value if the fetch throws.
 */
package app.update;

import app.permission.AppLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UpdateCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppUpdateChecker owner;

    public UpdateCheckCoroutine(AppUpdateChecker owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance bound to the same owner; the incoming value is
        // ignored.
        return new UpdateCheckCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        UpdateCheckCoroutine coroutine = (UpdateCheckCoroutine) create(value, (Continuation) value1);
        Unit result = Unit.INSTANCE;
        // Runs the body synchronously and returns Unit, since the body contains no suspension
        // point.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            AppUpdateChecker checker = owner;
            // A non-2xx reply or an API error makes the fetch return null without throwing, so
            // that path still logs "update check ok: hasUpdate=null latest=null".
            checker.updateInfo = AppUpdateChecker.fetchUpdateInfo(checker);
            UpdateInfo info = owner.updateInfo;
            Boolean hasUpdate = info != null ? Boolean.valueOf(info.hasUpdate) : null;
            UpdateInfo latestInfo = owner.updateInfo;
            String latest = latestInfo != null ? latestInfo.latestVersionName : null;
            AppLog.debug("AppUpdateChecker", "update check ok: hasUpdate=" + hasUpdate + " latest=" + latest);
        } catch (Exception exc) {
            AppLog.warning("AppUpdateChecker", "update check failed: " + exc.getMessage());
            owner.updateInfo = null;
        }
        return Unit.INSTANCE;
    }
}
