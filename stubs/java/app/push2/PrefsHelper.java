package app.push2;

import android.content.Context;

/** Stand-in for the MiPush SDK's client-report preferences (sp_client_report_status). */
public class PrefsHelper {
    private static volatile PrefsHelper instance;
    public final Context context;

    private PrefsHelper(Context context) {
        this.context = context;
    }

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void putLong(String key, long value) {
        context.getSharedPreferences("sp_client_report_status", Context.MODE_MULTI_PROCESS).edit().putLong(key, value).commit();
    }
}
