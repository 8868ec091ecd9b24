package util;

import android.app.NotificationManager;
import android.content.Context;

/** Stand-in for the vivo push client SDK's notification helper: holds the NotificationManager. */
public final class NotifyUtils {
    public static NotificationManager notificationManager;

    public static void init(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
