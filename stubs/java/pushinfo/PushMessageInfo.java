package pushinfo;

import android.content.Context;

/** Stand-in for the MiPush SDK's client-side push state that StatsDispatcher's instance may hold: its context. */
public class PushMessageInfo {
    public final Context context;

    public PushMessageInfo(Context context) {
        this.context = context;
    }
}
