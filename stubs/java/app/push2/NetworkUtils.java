package app.push2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MiPush SDK's package check and power statistics (PowerStatsSP): counts of sent
 * messages, received messages and pongs (and ConnectionStatsTask's pings), split by whether the network
 * was up, in prefs mipush_extra.
 */
public final class NetworkUtils {
    public static boolean isXmsf(Context context) {
        return pushcore.NetworkUtils.isXmsfPackage(context);
    }

    static void count(Context context, String kind, long time, boolean connected) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
        String key = "power_" + kind + (connected ? "_on" : "_off");
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).putLong("power_last_" + kind, time).apply();
    }

    public static void onSendMsg(Context context, long time, boolean connected) {
        count(context, "send", time, connected);
    }

    public static void onReceiveMsg(Context context, long time, boolean connected) {
        count(context, "receive", time, connected);
    }

    public static void onPong(Context context, long time, boolean connected) {
        count(context, "pong", time, connected);
    }
}
