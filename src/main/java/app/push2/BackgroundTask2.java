package app.push2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.push.job.BindResult;
import pushlog.Logger2;
import app.push.report.ErrorLogger;

/**
 * General background worker that dispatches work based on {@link BackgroundTask2#kind}.
 * <p>
 * The {@link BackgroundTask2#kind} discriminator selects one of two behaviors:
 * <ul>
 *     <li>{@link #BACKGROUND_TASK_SCHEDULING} (0): once two days have passed since the
 *     first try, schedules background jobs and one-time registrations (a repeating job
 *     and an optional activity lifecycle tracker).</li>
 *     <li>Any other kind: asks the MiuiWifiService to send its current Wi-Fi digest info.</li>
 * </ul>
 */
public final class BackgroundTask2 implements Runnable {
    /**
     * Kind 0 expects payload to be a StartupJobs; every other kind expects a Context.
     */
    public final int kind;
    public final Object payload;

    /**
     * Scheduling entry: schedules periodic jobs and one-time registrations.
     */
    public static final int BACKGROUND_TASK_SCHEDULING = 0;

    public BackgroundTask2(int i, Object context) {
        this.kind = i;
        this.payload = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case BACKGROUND_TASK_SCHEDULING:
                StartupJobs startup = (StartupJobs) payload;
                JobScheduler scheduler = JobScheduler.getInstance((Context) startup.context);
                BindResult config = BindResult.getInstance((Context) startup.context);
                SharedPreferences sharedPreferences = ((Context) startup.context).getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);

                long curTime = System.currentTimeMillis();
                // A missing key defaults to the current time, so the first run stores it and then
                // falls short of the two-day check below.
                long firstTryTs = sharedPreferences.getLong("first_try_ts", curTime);
                if (firstTryTs == curTime) {
                    sharedPreferences.edit().putLong("first_try_ts", curTime).commit();
                }

                // 2 days
                if (Math.abs(curTime - firstTryTs) >= 172800000) {
                    startup.scheduleJobs(config, scheduler, false);
                    if (config.getBoolean(87, true)) {
                        // The interval is at least 60 and defaults to 86400, e.g. a configured 30
                        // becomes 60.
                        int max = Math.max(60, config.getIntValue(88, 86400));
                        PushCacheTask cacheTask = new PushCacheTask();
                        cacheTask.interval = max;
                        cacheTask.context = (Context) startup.context;
                        scheduler.scheduleRepeating(cacheTask, max, 0);
                    }

                    if (NetworkUtils.isXmsf((Context) startup.context)) {
                        ErrorLogger.init(startup.handle);
                    }

                    if (config.getBoolean(68, false)) {
                        try {
                            Object obj = startup.context;
                            Application application;
                            if (obj instanceof Application) {
                                application = (Application) obj;
                            } else {
                                // Any exception here, including a failed cast, is only logged and
                                // does not stop the second scheduleJobs call.
                                application = (Application) ((Context) obj).getApplicationContext();
                            }
                            ActivityPageTracker tracker = new ActivityPageTracker();
                            tracker.context = (Context) startup.context;
                            // Start time in whole seconds, e.g. 12345678 ms gives "12345".
                            tracker.resumeTime = String.valueOf(System.currentTimeMillis() / 1000);
                            application.registerActivityLifecycleCallbacks(tracker);
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }

                    // Second pass with true, made after the cache job, error logger and tracker
                    // are set up; the first pass used false.
                    startup.scheduleJobs(config, scheduler, true);
                    return;
                }
                // Before two days have passed, nothing is scheduled on this run.
                return;

            default:
                // Ask the MIUI Wi-Fi service to send its digest info broadcast.
                try {
                    Logger2.debug("try to trigger the wifi digest broadcast.");
                    Object pushService = ((Context) payload).getSystemService("MiuiWifiService");
                    // When the service is not available, nothing is sent.
                    if (pushService != null) {
                        ReflectUtils.invoke(pushService, "sendCurrentWifiDigestInfo");
                    }
                } catch (Throwable th) {
                    Logger2.tagWarn("Wi-Fi", "Failed to trigger DIGEST_INFORMATION_CHANGED broadcast, because: " + th);
                }
                return;
        }
    }
}
