/*
 * Merges one JSON value into a cached day's JsonObject under a given key, then records that key
 * through HealthDataCache.markHistoryDone. The constructor decides the mode. The constructor that
 * takes the cache second sets mode 1, which overwrites the key unless the stored JSON text is the
 * same. The constructor that takes the value second sets mode 0, which writes only into an absent
 * or JSON-null key. invoke casts its argument to JsonObject and calls apply, which returns TRUE on
 * every path.
 */
package app.health.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HealthMergeAction extends Lambda implements Function1 {
    public final int mode;
    public final String $key;
    public final HealthDataCache this$0;
    public final JsonObject $value;
    public final String $deviceKey;

    public HealthMergeAction(String key, HealthDataCache healthDataCache, JsonObject value, String deviceKey) {
        super(1);
        this.mode = 1;
        this.$key = key;
        this.this$0 = healthDataCache;
        this.$value = value;
        this.$deviceKey = deviceKey;
    }

    public HealthMergeAction(String key, JsonObject value, HealthDataCache healthDataCache, String deviceKey) {
        super(1);
        this.mode = 0;
        this.$key = key;
        this.$value = value;
        this.this$0 = healthDataCache;
        this.$deviceKey = deviceKey;
    }

    /**
     * Every branch calls markHistoryDone, including those that leave data untouched, so the key is
     * recorded whether or not a write happened.
     */
    public final Boolean apply(JsonObject data) {
        JsonElement value = this.$value;
        switch (this.mode) {
            case 0:
                // only fills the key when it is missing or null
                if (!data.has(this.$key) || data.get(this.$key).isJsonNull()) {
                    data.add(this.$key, value);
                }
                HealthDataCache.markHistoryDone(this.$key, data, this.this$0, this.$deviceKey);
                return Boolean.TRUE;
            default: {
                // replaces the key unless the stored value is already identical
                JsonElement existing = data.get(this.$key);
                if (existing != null) {
                    // The comparison is on serialized JSON text. A stored {"a":1} and a new
                    // {"a":1} count as identical and skip the write, but the same members added in
                    // a different order serialize differently and are rewritten.
                    if (Intrinsics.areEqual(existing.toString(), value.toString())) {
                        HealthDataCache.markHistoryDone(this.$key, data, this.this$0, this.$deviceKey);
                        return Boolean.TRUE;
                    }
                }
                data.add(this.$key, value);
                HealthDataCache.markHistoryDone(this.$key, data, this.this$0, this.$deviceKey);
                return Boolean.TRUE;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return apply((JsonObject) obj);
            default:
                return apply((JsonObject) obj);
        }
    }
}
