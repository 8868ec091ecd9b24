package logging;

import android.util.Log;

/** Stand-in for WorkManager's Logger (androidx.work, AAR only) as Logger.get().info, to logcat; its tags come from work/WorkLogger. */
public class LogHolder {
    private static final LogHolder INSTANCE = new LogHolder();

    public static LogHolder get() {
        return INSTANCE;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
