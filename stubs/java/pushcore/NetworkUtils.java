package pushcore;

import android.content.Context;

/** Stand-in for the MiPush SDK's package checks. */
public class NetworkUtils {
    public static boolean isXmsfPackage(Context context) {
        return "com.xiaomi.xmsf".equals(context.getPackageName());
    }
}
