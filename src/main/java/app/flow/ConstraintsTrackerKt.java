package app.flow;

import app.util.CommonUtils;

import d4.p_2;

import coroutines.CompletableJob;
import coroutines.CoroutineDispatcher;

import work.WorkLogger;

import messaging.MessageLogger;

import config.FilterConfig;

import continuation.Continuation;

import spec.FilterSpec;

public abstract class ConstraintsTrackerKt {
    public static final String TAG;

    static {
        // The tag is computed once, when the class loads.
        String tag = WorkLogger.tagWithPrefix("WorkConstraintsTracker");
        p_2.p(tag, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tag;
    }

    /**
     * Starts the tracking coroutine on the dispatcher with the returned job in its context.
     * Cancelling that job cancels the coroutine.
     */
    public static final CompletableJob launchTracker(FilterConfig config, FilterSpec spec, CoroutineDispatcher dispatcher, FilterSink listener) {
        p_2.q(config, "<this>");
        p_2.q(dispatcher, "dispatcher");
        p_2.q(listener, "listener");
        CompletableJob SupervisorJob = MessageLogger.createJob();
        CommonUtils.startAsyncCoroutine(p_2.a(CommonUtils.mergeCoroutineContext(dispatcher, SupervisorJob)), null, 0, new SpecFilterCoroutine(config, spec, listener, (Continuation) null), 3);
        return SupervisorJob;
    }
}
