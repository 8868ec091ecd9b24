package util;

import android.content.Context;

/** Stand-in for the vivo push client SDK's preferences owner: the application context. */
public class PushPrefs {
    private static PushPrefs instance;
    public final Context context;

    private PushPrefs(Context context) {
        this.context = context;
    }

    public static synchronized PushPrefs getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushPrefs(context.getApplicationContext());
        }
        return instance;
    }
}
