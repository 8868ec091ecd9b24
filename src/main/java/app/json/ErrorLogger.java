package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the bridges' JSON reply envelope {code, message, data}. */
public final class ErrorLogger {

    public static JSONObject toJsonObject(String key1, Object value1, String key2, Object value2) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(key1, value1);
            obj.put(key2, value2);
            return obj;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject jsonOf(String key1, Object value1, String key2, Object value2) {
        return toJsonObject(key1, value1, key2, value2);
    }

    public static String putAndStringify(JSONObject obj, String key, Object value, String expr) {
        return toJsonString(obj, key, value, expr);
    }

    public static String putAndSerialize(JSONObject obj, String key, Object value, String expr) {
        return toJsonString(obj, key, value, expr);
    }

    /** Puts {@code key}, then serializes; {@code expr} names the call for the null check. */
    public static String toJsonString(JSONObject obj, String key, Object value, String expr) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String str = obj.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, expr);
        return str;
    }
}
