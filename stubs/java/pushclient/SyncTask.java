package pushclient;

import android.content.Context;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's sync-info job: records when the client info was last synced. */
public class SyncTask implements Runnable {
    public final int kind;
    public final Context context;
    public final boolean force;

    public SyncTask(int kind, Context context, boolean force) {
        this.kind = kind;
        this.context = context;
        this.force = force;
    }

    @Override
    public void run() {
        Logger2.log("sync info, kind " + kind + (force ? " (forced)" : ""));
        context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit()
                .putLong("last_sync_run", System.currentTimeMillis()).apply();
    }
}
