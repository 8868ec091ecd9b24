package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import packet.PacketBuilder;

/**
 * Stand-in for the ring SDK's preferences (named prefs.PreferenceHelper and prefs.PrefsStore in the
 * repo; the SDK is not published): the SDK's own SharedPreferences file.
 */
public final class PreferenceHelper {
    private static PreferenceHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("ring_sdk", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** The preferences of the app context given to CRPBleClient.create. */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(PacketBuilder.context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
