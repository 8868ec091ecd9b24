package app.push2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the MiPush SDK's network state helper, on the context XMPushService hands it. */
public final class NetworkUtils3 {
    public static Context appContext;

    static NetworkInfo active() {
        return appContext == null ? null : NetworkUtils2.getActiveNetwork(appContext);
    }

    public static boolean isNetworkConnected() {
        return appContext != null && NetworkUtils2.isNetworkConnected(appContext);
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
