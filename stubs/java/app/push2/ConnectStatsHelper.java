package app.push2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the MiPush SDK's connect-stat monitor alarm: while enabled, scheduleAlarm sets the
 * next com.xiaomi.push.PING_TIMER_TASK_trigger_cnt_stat broadcast one interval ahead.
 */
public class ConnectStatsHelper {
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    public long interval = 300000L;

    public void scheduleAlarm(Context context) {
        Intent intent = new Intent("com.xiaomi.push.PING_TIMER_TASK_trigger_cnt_stat").setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushUtils.setExactAlarm(context, 0, System.currentTimeMillis() + interval, pi);
    }
}
