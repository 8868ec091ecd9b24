package app.push2;

import android.app.NotificationManager;
import android.content.Context;

import java.lang.reflect.Method;

/** Stand-in for the MiPush SDK's reflection helpers. */
public final class ReflectUtils {
    public static Class forName(ClassLoader loader, String name) throws ClassNotFoundException {
        return loader == null ? Class.forName(name) : Class.forName(name, true, loader);
    }

    public static Object invoke(Object target, String method) throws Exception {
        Method m = target.getClass().getMethod(method);
        return m.invoke(target);
    }

    /** 1 when notifications are enabled for this app, 2 when blocked, 0 when unknown or another package. */
    public static int getChannelStatus(Context context, String pkg, boolean refresh) {
        if (context == null || pkg == null || !pkg.equals(context.getPackageName())) {
            return 0;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null ? 0 : nm.areNotificationsEnabled() ? 1 : 2;
    }
}
