package app.push2;

import android.app.AlarmManager;
import android.app.PendingIntent;

/** Stand-in for the MiPush SDK's alarm helper: calls the named AlarmManager setter. */
public final class AlarmHelper {
    public static void setAlarm(AlarmManager am, String method, int type, long triggerAtMillis, PendingIntent pi) throws Exception {
        AlarmManager.class.getMethod(method, int.class, long.class, PendingIntent.class).invoke(am, type, triggerAtMillis, pi);
    }
}
