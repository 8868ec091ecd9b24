package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Stand-in for the vivo push client SDK's component checks (also named pushutil.PermissionUtils). */
public final class PermissionUtils {
    /** True when the package declares a receiver for the action. */
    public static boolean supportsAction(Context context, String packageName, String action) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(packageName), 0);
        return receivers != null && !receivers.isEmpty();
    }

    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
