package app.push.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/** Stand-in for the MiPush SDK's tiny-data key: 16 random bytes made once and kept in prefs mipush_extra. */
public final class TinyDataCrypto {
    public static synchronized byte[] getKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
        String stored = prefs.getString("tiny_data_key", null);
        if (stored == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            prefs.edit().putString("tiny_data_key", stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
