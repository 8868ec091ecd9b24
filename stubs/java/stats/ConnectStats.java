package stats;

import android.content.Context;

import app.push2.NetworkUtils2;

/**
 * Stand-in for the MiPush SDK's ConnectStatMonitor (also named metrics., connectivity., app.stats.
 * and app.push.conn.ConnectStats): refresh reads the network state, update stamps when it was
 * last checked.
 */
public class ConnectStats {
    public final Object owner;
    public volatile boolean connected;
    public volatile long lastCheck;

    public ConnectStats() {
        this(null);
    }

    public ConnectStats(Object owner) {
        this.owner = owner;
    }

    public void refresh(Context context) {
        connected = NetworkUtils2.isNetworkConnected(context);
    }

    public static void update(ConnectStats stats, Context context, long now) {
        stats.lastCheck = now;
        context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().putLong("last_connect_check", now).apply();
    }
}
