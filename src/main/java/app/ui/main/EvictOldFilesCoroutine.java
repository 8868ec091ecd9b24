/*
 * Coroutine body that asks MainActivity's HealthDataCache to evict stale cache files and only logs
 * the outcome. It follows the suspend-lambda protocol: create builds a fresh instance bound to the
 * same activity and stores the scope, invoke calls create and then invokeSuspend, and
 * invokeSuspend does all the work in one step without suspending. Every failure, including an
 * uninitialized cache, becomes a logged warning instead of propagating.
 */
package app.ui.main;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.health.sync.HealthDataCache;

import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * 清理健康数据缓存中过期文件的协程体。
 */
public final class EvictOldFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MainActivity activity;

    public EvictOldFilesCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EvictOldFilesCoroutine coroutine = new EvictOldFilesCoroutine(activity, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        EvictOldFilesCoroutine coroutine = (EvictOldFilesCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body is run directly on the fresh instance, and Unit is returned because the body
        // never suspends.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        Object evictResult;
        try {
            HealthDataCache cache = activity.healthDataCache;
            // The uninitialized-property exception is thrown inside the try, so it is caught below
            // and logged like any other eviction failure.
            if (cache == null) {
                Intrinsics.throwUninitializedPropertyAccessException("healthDataCache");
                throw null;
            }
            evictResult = HealthDataCache.evictOldCaches(cache);
        } catch (Throwable t) {
            evictResult = ResultKt.createFailure(t);
        }

        // Any value that is not a Result.Failure is cast to a List<String> of evicted keys. An empty list
        // logs nothing.
        if (!(evictResult instanceof Result.Failure)) {
            List<String> evictedKeys = (List<String>) evictResult;
            if (!evictedKeys.isEmpty()) {
                AppLog.debug("MainActivity", "evictOldFiles: 清理 " + evictedKeys.size() + " 个过期文件");
            }
        }

        // Example: if evictOldCaches throws with the message "disk full", the warning ends in
        // "disk full"; on success this is null and nothing more is logged.
        Throwable failure = evictResult instanceof Result.Failure ? ((Result.Failure) evictResult).exception : null;
        if (failure != null) {
            AppLog.warning("MainActivity", "evictOldFiles 失败: " + failure.getMessage());
        }
        return Unit.INSTANCE;
    }
}
