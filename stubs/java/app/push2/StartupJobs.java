package app.push2;

import android.content.Context;

import app.push.job.BindResult;
import app.push.job.SdkRegistry;

/**
 * Stand-in for the MiPush SDK's startup job list: the first pass schedules the event and perf uploads, the
 * second the device-info collection (job "23"), each at the client-report intervals in use.
 */
public final class StartupJobs {
    public final Object context;
    public final Object handle;

    public StartupJobs(Context context, Object handle) {
        this.context = context;
        this.handle = handle;
    }

    public void scheduleJobs(BindResult config, JobScheduler scheduler, boolean collect) {
        Context ctx = (Context) context;
        TimeProvider intervals = SdkRegistry.getInstance(ctx).getTimeProvider();
        if (!collect) {
            int upload = (int) intervals.getUploadInterval();
            scheduler.scheduleRepeating(new PushMaintenanceJob(ctx, 0), upload, 0);
            scheduler.scheduleRepeating(new PushMaintenanceJob(ctx, 1), upload, 0);
            return;
        }
        PayloadSender sender = new PayloadSender();
        sender.appContext = ctx;
        sender.intervalSeconds = (int) intervals.getCollectInterval();
        scheduler.scheduleRepeating(sender, sender.intervalSeconds, 0);
    }
}
