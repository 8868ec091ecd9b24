package app.push2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Stand-in for the MiPush SDK's ping alarm: register sets an exact alarm that broadcasts
 * createPingIntent() one interval ahead (its ALARM_INTERVAL extra, else 300000 ms), stop cancels
 * it; timer holds the next trigger time, 0 while none is set. source is the interval policy the
 * subclass hands in.
 */
public abstract class AlarmController {
    public final Context context;
    public final Object source;
    public final Date timer = new Date(0L);

    public AlarmController(Context context, Object source) {
        this.context = context;
        this.source = source;
    }

    public abstract Intent createPingIntent();

    private PendingIntent pendingIntent() {
        return PendingIntent.getBroadcast(context, 0, createPingIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public synchronized void register(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && timer.getTime() > now) {
            return;
        }
        timer.setTime(now + createPingIntent().getLongExtra("ALARM_INTERVAL", 300000L));
        PushUtils.setExactAlarm(context, 0, timer.getTime(), pendingIntent());
    }

    public synchronized void stop() {
        PushUtils.cancelAlarm(context, pendingIntent());
        timer.setTime(0L);
    }

    public synchronized boolean isRegistered() {
        return timer.getTime() != 0L;
    }
}
