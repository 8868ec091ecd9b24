/*
 * Holds executor-related objects in untyped fields whose meaning depends on which constructor ran,
 * as recorded in kind. getInstance lazily creates one shared kind-0 instance.
 */
package app.push2;

import android.content.Context;

import app.component.ViewWithFragmentComponentBuilderImpl;
import app.dispatch.DeferredTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SchedulerHolder {

    public final Object executor;
    public final Object cache;
    public final Object context;
    /**
     * For kind 0, executor is a one-thread ThreadPoolExecutor, cache a HashMap and context the
     * Context. For kind 1, executor is the passed builder, context a one-thread
     * ScheduledThreadPoolExecutor and cache a DeferredTask bound to this.
     */
    public final int kind;
    public static volatile SchedulerHolder instance;
    public final ArrayList pending;
    public ScheduledFuture scheduledTask;

    public SchedulerHolder(Context context) {
        this.kind = 0;
        this.cache = new HashMap();
        this.executor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS,
                new LinkedBlockingQueue());
        this.pending = new ArrayList();
        this.context = context;
    }

    public SchedulerHolder(ViewWithFragmentComponentBuilderImpl scheduledExecutor) {
        this.kind = 1;
        this.executor = scheduledExecutor;
        this.context = new ScheduledThreadPoolExecutor(1);
        this.pending = new ArrayList();
        this.cache = new DeferredTask(18, this);
    }

    public static SchedulerHolder getInstance(Context context) {
        // Double-checked locking on a volatile field. Only the first caller's Context is used, and
        // later arguments are ignored.
        if (instance == null) {
            synchronized (SchedulerHolder.class) {
                if (instance == null) {
                    instance = new SchedulerHolder(context);
                }
            }
        }
        return instance;
    }
}
