package app.push.job;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the MiPush SDK's device info: a random uuid made once and kept in prefs mipush_extra, and the
 * device id this process reports in client messages.
 */
public class DeviceInfo {
    public static String id = UUID.randomUUID().toString();

    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
