package store;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the vivo push client SDK's store: tags, alias and remote app id in com.vivo.push_preferences. */
public class PushStore {
    public final Prefs prefs;

    public PushStore(Context context) {
        prefs = new Prefs(context.getSharedPreferences("com.vivo.push_preferences", Context.MODE_PRIVATE));
    }

    public String getRemoteAppId() {
        return prefs.getString("remoteAppId", null);
    }

    public static final class Prefs {
        private final SharedPreferences sp;

        Prefs(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            sp.edit().remove(key).apply();
        }
    }
}
