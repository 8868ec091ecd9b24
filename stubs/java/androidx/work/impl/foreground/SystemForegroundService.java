// Stand-in for WorkManager's SystemForegroundService (AAR only), with the R8-named field the code reads: e, its
// NotificationManager.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;

public abstract class SystemForegroundService extends Service {
    public NotificationManager e;

    @Override
    public void onCreate() {
        super.onCreate();
        e = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
