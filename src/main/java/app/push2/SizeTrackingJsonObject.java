/*
 * A JSONObject that records, for each key it holds, an estimate of how many characters that entry
 * takes when written out. getCount can then report the size of the whole object without
 * serializing it. Nested values that are Countable contribute their own count.
 */
package app.push2;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/* Keeps an estimate of the serialized size of each entry. */
public final class SizeTrackingJsonObject extends JSONObject implements Countable {

    /**
     * Maps each key to its estimated entry size, kept in step by the put and remove overrides.
     */
    public final LinkedHashMap sizes = new LinkedHashMap();

    @Override
    public final int getCount() {
        // Starts at 2 for the braces, and length() - 1 adds one comma between entries. For {"a":1}
        // the entry is 1 + 1 + 3 = 5, so the total is 1 - 1 + 2 + 5 = 7, the exact length.
        int length = 2;
        for (Integer num : (Collection<Integer>) this.sizes.values()) {
            length += num.intValue();
        }
        return length() - 1 + length;
    }

    @Override
    public final JSONObject put(String str, int i) throws JSONException {
        // An empty key is still passed to the parent but gets no size entry.
        if (!TextUtils.isEmpty(str)) {
            // The 3 covers the key's two quotes and the colon.
            this.sizes.put(str, str.length() + String.valueOf(i).length() + 3);
        }
        return super.put(str, i);
    }

    @Override
    public final JSONObject put(String str, long j) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizes.put(str, str.length() + String.valueOf(j).length() + 3);
        }
        return super.put(str, j);
    }

    @Override
    public final JSONObject put(String str, double d) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizes.put(str, str.length() + String.valueOf(d).length() + 3);
        }
        return super.put(str, d);
    }

    @Override
    public final JSONObject put(String str, Object obj) throws JSONException {
        JSONObject put = super.put(str, obj);
        if (!TextUtils.isEmpty(str) && obj != null) {
            if (obj instanceof Countable) {
                this.sizes.put(str, str.length() + ((Countable) obj).getCount() + 3);
            } else {
                // Non-Countable values are measured in UTF-8 bytes, and 5 adds the value's two
                // quotes to the key's quotes and colon.
                this.sizes.put(str, str.length() +
                        String.valueOf(obj).getBytes(StandardCharsets.UTF_8).length + 5);
            }
        }
        return put;
    }

    @Override
    public final JSONObject put(String str, boolean z) throws JSONException {
        if (!TextUtils.isEmpty(str)) {
            this.sizes.put(str, str.length() + String.valueOf(z).length() + 3);
        }
        return super.put(str, z);
    }

    @Override
    public final Object remove(String str) {
        this.sizes.remove(str);
        return super.remove(str);
    }
}
