package util;

import android.content.SharedPreferences;

/** Stand-in for the vivo push client SDK's preferences commit helper. */
public final class SharedPrefsCompat {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
