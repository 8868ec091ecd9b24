package messagelog;

import android.util.Log;

/** Stand-in for the HeyTap push SDK's log helper. */
public final class MessageLogger {
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
