package cn.jpush.android.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the JPush SDK's third-party channel entry: a vendor token (action_rregister_ttoken)
 * is kept per platform in the SDK's preferences, as JPush core keeps it for its server; other
 * actions (action_send_exception ...) are logged.
 */
public class JThirdPlatFormInterface {
    public static void doAction(Context context, String action, Bundle bundle) {
        if ("action_rregister_ttoken".equals(action)) {
            context.getSharedPreferences(JPushInterface.PREFS, Context.MODE_PRIVATE).edit()
                    .putString("third_token_" + bundle.getByte("platform"), bundle.getString("token")).apply();
        }
        Log.i(JPushInterface.TAG, action + " " + bundle);
    }

    /** MD5 hex of the text, "" for empty text. */
    public static String toHash(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return "";
        }
    }
}
