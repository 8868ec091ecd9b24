package app.push2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the MiPush SDK's network state helper, on the context XMPushService hands it. */
public final class NetworkUtils3 {
    public static Context appContext;

    private static NetworkInfo active() {
        if (appContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 0 connected, 1 connecting, 2 none. */
    public static int getNetworkStatus() {
        NetworkInfo info = active();
        return info == null ? 2 : info.isConnected() ? 0 : info.isConnectedOrConnecting() ? 1 : 2;
    }

    public static ConnectivityInfo getConnectivityInfo() {
        NetworkInfo info = active();
        return info == null ? null : new ConnectivityInfo(info.getType());
    }
}
