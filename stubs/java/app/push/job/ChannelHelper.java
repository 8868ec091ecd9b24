package app.push.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the MiPush SDK's notification-channel helper for one package. */
public class ChannelHelper {
    private static volatile boolean enabled;
    public final Context context;
    public final String packageName;

    public ChannelHelper(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public static void init(Context context) {
        enabled = context != null && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static ChannelHelper forPackage(Context context, String packageName) {
        return new ChannelHelper(context, packageName);
    }

    public String normalizeId(String channelId) {
        return TextUtils.isEmpty(channelId) ? "mipush|" + packageName + "|default" : channelId;
    }

    public NotificationChannel findChannel(String id) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(id);
    }
}
