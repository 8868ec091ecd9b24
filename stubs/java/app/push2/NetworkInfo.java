package app.push2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

/** Stand-in for the MiPush SDK's network naming helper, on the context XMPushService hands NetworkUtils3. */
public final class NetworkInfo {
    public static String getNetworkName() {
        Context context = NetworkUtils3.appContext;
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /** True where the SIM can't be asked: no context yet, or no telephony on the device. */
    public static boolean isRestricted() {
        Context context = NetworkUtils3.appContext;
        return context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
