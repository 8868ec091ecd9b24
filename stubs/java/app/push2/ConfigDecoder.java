package app.push2;

import android.util.Base64;

/** Stand-in for the MiPush SDK's Base64 coder (keys and digests travel as Base64 text). */
public final class ConfigDecoder {
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
