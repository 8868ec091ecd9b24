package app.push2;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the MiPush SDK's network naming helper, on the context XMPushService hands NetworkUtils3. */
public final class NetworkInfo {
    public static String getNetworkName() {
        android.net.NetworkInfo info = NetworkUtils3.active();
        return info == null ? "" : info.getTypeName();
    }

    /** True where the SIM can't be asked: no context yet, or no telephony on the device. */
    public static boolean isRestricted() {
        Context context = NetworkUtils3.appContext;
        return context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
