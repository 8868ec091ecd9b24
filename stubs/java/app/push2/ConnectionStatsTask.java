package app.push2;

import android.content.Context;

/**
 * Stand-in for the MiPush SDK's ping statistics job: counts a ping sent, split by whether the
 * network was up, with the connection state at the time, in prefs mipush_extra; the count is
 * NetworkUtils's power-stats counter.
 */
public final class ConnectionStatsTask implements Runnable {
    public final Context context;
    public final long time;
    public final boolean connected;
    public final int state;

    public ConnectionStatsTask(Context context, long time, boolean connected, int state) {
        this.context = context;
        this.time = time;
        this.connected = connected;
        this.state = state;
    }

    @Override
    public void run() {
        NetworkUtils.count(context, "ping", time, connected);
        context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().putInt("power_last_ping_state", state).apply();
    }
}
