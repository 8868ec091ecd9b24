/*
 * Launches a background coroutine that runs SpecFilterCoroutine for one FilterConfig and
 * FilterSpec with the given FilterSink, and returns the job it runs under so the caller can stop
 * it. TAG is a logger tag built once when the class loads.
 */
package app.flow;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;

import work.WorkLogger;

import kotlinx.coroutines.JobKt;

import app.config.FilterConfig;

import kotlin.coroutines.Continuation;

import spec.FilterSpec;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;

    static {
        String tag = WorkLogger.tagWithPrefix("WorkConstraintsTracker");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tag;
    }

    public static final CompletableJob launchTracker(FilterConfig config, FilterSpec spec, CoroutineDispatcher dispatcher, FilterSink listener) {
        Intrinsics.checkNotNullParameter(config, "<this>");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The job is merged with the dispatcher into the scope's context, so it becomes the parent
        // of the launched coroutine and cancelling the returned job cancels that coroutine.
        CompletableJob job = JobKt.Job(null);
        CommonUtils.startAsyncCoroutine(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(CommonUtils.mergeCoroutineContext(dispatcher, job)), null, 0, new SpecFilterCoroutine(config, spec, listener, (Continuation) null), 3);
        return job;
    }
}
