/*
 * An AlarmController whose type picks both the helper passed to the base class and the shape of
 * the ping intent it fires.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;

import app.push.job.DefaultTimeProvider;
import installer.ApkInstaller;

public class PingTimerAlarm extends AlarmController {

    public final int type;

    public PingTimerAlarm(Context context, int i) {
        // Type 1 gets an ApkInstaller, type 2 a DefaultTimeProvider, and any other type an
        // EventReporter for this context.
        super(context, i == 1 ? new ApkInstaller(29) : i == 2 ? new DefaultTimeProvider() : new EventReporter(context));
        this.type = i;
    }

    @Override
    public final Intent createPingIntent() {
        Intent intent;
        switch (this.type) {
            case 1:
                intent = new Intent("com.xiaomi.push.PING_TIMER");
                // Setting the package limits delivery of the ping broadcast to this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("FLAG_ALIGN_ALARM", true);
                // 180000 ms is three minutes, and it is sent with the alignment flag only for type
                // 1.
                intent.putExtra("ALARM_INTERVAL", 180000L);
                break;
            default:
                intent = new Intent("com.xiaomi.push.PING_TIMER");
                intent.setPackage(context.getPackageName());
                break;
        }
        return intent;
    }
}
