/*
 * Maintenance job whose mode picks one of four actions: dispatch an event upload, dispatch a perf
 * upload, send a report and schedule itself again, or flush the stored passthrough wake counts.
 * name() gives a key for each mode, which the report branch uses to cancel its pending run before
 * queuing itself again. Uploads run on EventExecutor's executor, not on the calling thread.
 */
package app.push2;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.push.service.XMPushService;

import app.push.job.BindResult;
import app.push.job.PassthroughWakeReporter;
import pushlog.Logger2;
import events.EventExecutor;

// mode 0: event upload, 1: perf upload, 2: oc update report, any other: passthrough wake report
public final class PushMaintenanceJob extends NamedTask {
    public final int mode;
    public final Context context;

    public PushMaintenanceJob(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Fixes mode 3, which run handles in its default branch.
     */
    public PushMaintenanceJob(XMPushService context) {
        this.mode = 3;
        this.context = context;
    }

    /**
     * Mode 3 and any unknown mode share the key "awake_hour_job".
     */
    @Override
    public final String name() {
        switch (mode) {
            case 0:
                return "100886";
            case 1:
                return "100887";
            case 2:
                return "28";
            case 3:
            default:
                return "awake_hour_job";
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    EventExecutor events = EventExecutor.getInstance(this.context);
                    // The enabled flag is checked on one instance and again on a second
                    // getInstance result. If either check fails, nothing is queued.
                    if (events.getConfig().eventUploadEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.context.getPackageName());
                        sb.append(" begin upload event");
                        Logger2.info(sb.toString());
                        EventExecutor uploader = EventExecutor.getInstance(this.context);
                        if (uploader.getConfig().eventUploadEnabled) {
                            // The upload runs when the executor takes this task; target is the
                            // shared sink and arg is the event source.
                            BackgroundTask task = new BackgroundTask();
                            task.target = uploader.sink;
                            task.arg = uploader.eventSource;
                            uploader.executor.execute(task);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
                break;

            case 1:
                try {
                    EventExecutor events = EventExecutor.getInstance(this.context);
                    if (events.getConfig().perfUploadEnabled) {
                        EventExecutor uploader = EventExecutor.getInstance(this.context);
                        if (uploader.getConfig().perfUploadEnabled) {
                            BackgroundTask task = new BackgroundTask();
                            task.arg = uploader.perfSource;
                            task.target = uploader.sink;
                            uploader.executor.execute(task);
                        }
                        // Unlike mode 0, the begin line is logged after dispatch, and it is logged
                        // even when the second check failed.
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(this.context.getPackageName());
                        sb2.append(" perf begin upload");
                        Logger2.info(sb2.toString());
                    }
                } catch (Exception e2) {
                    Logger2.warn("fail to send perf data. " + e2);
                }
                break;

            case 2:
                // A null context skips the report without any log line.
                if (context != null) {
                    if (NetworkUtils.isXmsf(context)) {
                        BindResult.getInstance(context).report(0, -1, null);
                        Context context = this.context;
                        try {
                            // If storing the report time fails, the error is logged and the
                            // rescheduling below still happens.
                            context.getSharedPreferences("mipush_oc_update_cache", Context.MODE_PRIVATE).edit().putLong("oc_last_schedule_report_time", System.currentTimeMillis()).apply();
                        } catch (Exception e) {
                            Logger2.tagError("OcUpdateReportJob", "update oc schedule report time error", e.getMessage());
                        }

                        // drop the pending job and schedule this one again
                        JobScheduler.getInstance(context).cancelFuture(name());
                        // Queues this same instance to run once after a delay of 1296000, so each
                        // run arranges the next one.
                        JobScheduler.getInstance(context).scheduleOnce(this, 1296000);
                    } else {
                        Logger2.tagInfo("OcUpdateReportJob", "not xmsf package, not run");
                    }
                }
                break;

            default:
                // Holding PassthroughWakeReporter.LOCK keeps the read, the report and the clear
                // from interleaving with other code that takes the same lock.
                synchronized (PassthroughWakeReporter.LOCK) {
                    SharedPreferences sharedPreferences = this.context.getSharedPreferences("passthrough_wake", Context.MODE_PRIVATE);
                    int i = sharedPreferences.getInt("success_count", 0);
                    String string = sharedPreferences.getString("success_msg_ids", "");
                    String string2 = sharedPreferences.getString("not_sure_msg_ids", "");
                    int i2 = sharedPreferences.getInt("not_sure_count", 0);
                    // When both counts are zero, nothing is reported and the stored ids stay as
                    // they are.
                    if (i != 0 || i2 != 0) {
                        XmlParserWrapper parser = ConnectionStatsStore.wrapper;
                        PassthroughWakeReporter.report(this.context, i, string, i2, string2);
                        // Drops the shared wrapper's parser, so later reset or release calls on it
                        // do nothing.
                        parser.release();
                        // Clearing after the report stops the same counts from being sent twice;
                        // it removes every key in passthrough_wake.
                        sharedPreferences.edit().clear().apply();
                    }
                }
                break;
        }
    }
}
