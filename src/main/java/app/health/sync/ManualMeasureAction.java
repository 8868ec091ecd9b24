/*
 * Writes one manually measured integer into a single slot of a timing array inside a cached day's
 * JsonObject, and reports whether the object changed. Mode 0 targets the "values" array of
 * heart_rate_timing, and any other mode targets the one under hrv_timing. A write happens only
 * when that array has exactly 288 entries and the slot's current value differs from the new one,
 * and each write is logged under the HealthDataCache tag. invoke casts its argument to JsonObject
 * and delegates to apply.
 */
package app.health.sync;

import app.permission.AppLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ManualMeasureAction extends Lambda implements Function1 {
    public final int mode;
    public final int $value;
    public final int $slot;
    public final String $label;

    /**
     * slot is a zero-based index into the values array, value is the integer placed there, and
     * label appears only in the debug line.
     */
    public ManualMeasureAction(int value, int slot, int mode, HealthDataCache healthDataCache, String label) {
        super(1);
        this.mode = mode;
        this.$value = value;
        this.$slot = slot;
        this.$label = label;
    }

    /**
     * Returns FALSE when the timing object or its values array is absent, when the array is not
     * full length, or when the slot already holds value; it returns TRUE only after values.set has
     * replaced the slot.
     */
    public final Boolean apply(JsonObject data) {
        int value = this.$value;
        int slot = this.$slot;
        String label = this.$label;
        switch (this.mode) {
            case 0: {
                // Gson's getAsJsonObject returns null for an absent key, which leads to FALSE
                // here; a present member that is not an object throws a ClassCastException
                // instead.
                JsonObject timing = data.getAsJsonObject("heart_rate_timing");
                Boolean result;
                if (timing == null) {
                    result = Boolean.FALSE;
                } else {
                    JsonArray values = timing.getAsJsonArray("values");
                    if (values == null) {
                        result = Boolean.FALSE;
                    } else if (values.size() != 288) {
                        // only a full day of timing slots is updated
                        result = Boolean.FALSE;
                    } else {
                        int current;
                        // Any failure while reading the slot counts as 0, whether the slot holds a
                        // JSON null or a non-numeric entry. For example, a null slot with value 72
                        // gives current 0, which differs, so 72 is written. A null slot with value
                        // 0 gives current 0, which matches, so FALSE is returned and the null
                        // stays.
                        try {
                            JsonElement element = values.get(slot);
                            current = element != null ? element.getAsInt() : 0;
                        } catch (Throwable e) {
                            current = 0;
                        }
                        // Repeating the same measurement leaves the array untouched and reports no
                        // change.
                        if (current == value) {
                            result = Boolean.FALSE;
                        } else {
                            values.set(slot, new JsonPrimitive(Integer.valueOf(value)));
                            AppLog.debug("HealthDataCache",
                                    "cache[" + label + "]: heart_rate_timing[slot=" + slot + "]=" + value
                                    + " (manual measure)");
                            result = Boolean.TRUE;
                        }
                    }
                }
                return result;
            }
            // Same checks and write as the heart-rate branch, applied to hrv_timing and its own
            // log line.
            default: {
                JsonObject timing = data.getAsJsonObject("hrv_timing");
                Boolean result;
                if (timing == null) {
                    result = Boolean.FALSE;
                } else {
                    JsonArray values = timing.getAsJsonArray("values");
                    if (values == null) {
                        result = Boolean.FALSE;
                    } else if (values.size() != 288) {
                        // only a full day of timing slots is updated
                        result = Boolean.FALSE;
                    } else {
                        int current;
                        try {
                            JsonElement element = values.get(slot);
                            current = element != null ? element.getAsInt() : 0;
                        } catch (Throwable e) {
                            current = 0;
                        }
                        if (current == value) {
                            result = Boolean.FALSE;
                        } else {
                            values.set(slot, new JsonPrimitive(Integer.valueOf(value)));
                            AppLog.debug("HealthDataCache",
                                    "cache[" + label + "]: hrv_timing[slot=" + slot + "]=" + value + " (manual measure)");
                            result = Boolean.TRUE;
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Both arms call the same apply; the target array is chosen inside apply from mode.
     */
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
