package app.update;

import continuations.ResumeHandle;

import functions.BinaryFunction;

import lambdas.SuspendBlock;

import app.permission.AppLog;

import logs.Logger2;

import results.MessageLogger;

import values.VoidValue;

public final class UpdateCheckCoroutine extends SuspendBlock implements BinaryFunction {

    public final AppUpdateChecker owner;

    public UpdateCheckCoroutine(AppUpdateChecker owner, ResumeHandle completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        return new UpdateCheckCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        UpdateCheckCoroutine coroutine = (UpdateCheckCoroutine) create(value, (ResumeHandle) value1);
        VoidValue result = VoidValue.INSTANCE;
        // Runs the body synchronously and returns VoidValue, since the body contains no suspension
        // point.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MessageLogger.checkResult(obj);
        try {
            AppUpdateChecker checker = owner;
            // The fetch result replaces updateInfo. It is null when the URL cannot be built, the
            // HTTP status fails, the API code is non-zero or data is missing.
            checker.updateInfo = AppUpdateChecker.fetchUpdateInfo(checker);
            Logger2 buffer = AppLog.buffer;
            UpdateInfo info = owner.updateInfo;
            Boolean hasUpdate = info != null ? Boolean.valueOf(info.hasUpdate) : null;
            UpdateInfo latestInfo = owner.updateInfo;
            String latest = latestInfo != null ? latestInfo.latestVersionName : null;
            AppLog.debug("AppUpdateChecker", "update check ok: hasUpdate=" + hasUpdate + " latest=" + latest);
        } catch (Exception exc) {
            Logger2 buffer = AppLog.buffer;
            AppLog.warning("AppUpdateChecker", "update check failed: " + exc.getMessage());
            // An exception also clears the cache, so buildStatusJson reports ready=false instead
            // of a stale result.
            owner.updateInfo = null;
        }
        return VoidValue.INSTANCE;
    }
}
