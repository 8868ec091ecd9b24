/*
 * Updates a ConnectStats monitor with the current time when run. The kind field picks the path: 0
 * only calls ConnectStats.update, and any other value first calls refresh on the monitor, then
 * runs the same update. Each path catches any Throwable and logs it with its own message, so run
 * never throws.
 */
package app.push2;

import android.content.Context;
import stats.ConnectStats;
import pushlog.Logger2;

public final class NetworkCheckTask implements Runnable {

    public final Context context;
    public final ConnectStats monitor;
    public final int kind;

    public NetworkCheckTask(ConnectStats monitor, Context context, int kind) {
        this.kind = kind;
        this.monitor = monitor;
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        ConnectStats monitor = this.monitor;

        switch (kind) {
            case 0:
                try {
                    ConnectStats.update(monitor, context, System.currentTimeMillis());
                } catch (Throwable e) {
                    Logger2.log("ConnectStatMonitor", "on network validated exception: " + e.getMessage());
                }

                return;

            default:
                try {
                    // If refresh throws, the update is skipped and only the alarm-triggered
                    // message is logged.
                    monitor.refresh(context);
                    ConnectStats.update(monitor, context, System.currentTimeMillis());
                    return;
                } catch (Throwable e) {
                    Logger2.log("ConnectStatMonitor", "on alarm triggered exception: " + e.getMessage());
                }
        }
    }
}
