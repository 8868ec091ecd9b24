// Stand-in for androidx.core (AAR only) ContextCompat: permission checks, typed system services
// and foreground-service start on the platform Context.
package androidx.core.content;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class ContextCompat {
    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
