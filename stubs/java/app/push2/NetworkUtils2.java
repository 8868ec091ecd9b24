package app.push2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the MiPush SDK's network helper on a given context. It holds the one active-network lookup that
 * NetworkUtils3 and NetworkInfo (the same SDK helper under other names) and stats.ConnectStats hand on to.
 */
public final class NetworkUtils2 {
    /** The active network, or null when there is none or no connectivity service. */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }
}
