package app.push2;

import android.content.Context;

import java.util.ArrayList;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's tiny-data client: keeps each item, with its package, for the next upload. */
public final class StatsUploader {
    private static volatile StatsUploader instance;
    public final Context context;
    public final ArrayList pending = new ArrayList();

    private StatsUploader(Context context) {
        this.context = context;
    }

    public static StatsUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsUploader.class) {
                if (instance == null) {
                    instance = new StatsUploader(context);
                }
            }
        }
        return instance;
    }

    public synchronized void upload(TinyDataItem item, String packageName) {
        if (item.packageName == null) {
            item.packageName = packageName;
        }
        pending.add(item);
        Logger2.info("TinyData", "queued " + item.category + "/" + item.name + " for " + packageName);
    }
}
