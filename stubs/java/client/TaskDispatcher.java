package client;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vivo push client SDK's main-thread task poster. */
public final class TaskDispatcher {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void submit(Runnable runnable) {
        handler.post(runnable);
    }
}
