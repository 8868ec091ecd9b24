/*
 * Replaces one timed series in a JSON health record (heart rate, HRV or step details, picked by
 * kind) with a new start time, interval in minutes and list of integer values. update compares the
 * stored series with the new one and rewrites the whole object under its key only when something
 * differs, returning whether it wrote. invoke passes the record to update. For heart rate and HRV,
 * a stored series holding any positive value is kept when every new value is zero or below.
 */
package app.health.sync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimingUpdater extends Lambda implements Function1 {
    // 0: heart rate, 1: HRV, otherwise step details
    public final int kind;
    public final long $startTime;
    public final int $intervalMin;
    public final List $values;

    public TimingUpdater(long startTime, int intervalMin, List values, int kind) {
        super(1);
        this.kind = kind;
        this.$startTime = startTime;
        this.$intervalMin = intervalMin;
        this.$values = values;
    }

    public final Boolean update(JsonObject data) {
        String key;
        boolean keepPositiveValues;
        switch (this.kind) {
            case 0:
                key = "heart_rate_timing";
                keepPositiveValues = true;
                break;
            case 1:
                key = "hrv_timing";
                keepPositiveValues = true;
                break;
            default:
                key = "steps_details";
                keepPositiveValues = false;
                break;
        }
        Intrinsics.checkNotNullParameter(data, "data");
        JsonObject timing = data.getAsJsonObject(key);
        JsonElement startValue = timing != null ? timing.get("start_time") : null;
        boolean sameStart = startValue != null && startValue.getAsLong() == this.$startTime;
        JsonElement intervalValue = timing != null ? timing.get("interval_min") : null;
        // A missing timing object or field, or a mismatched value, makes these checks false. A
        // record without this series is therefore always written.
        boolean sameInterval = intervalValue != null && intervalValue.getAsInt() == this.$intervalMin;

        Collection list = CollectionsKt.emptyList();
        if (timing != null) {
            JsonArray v = timing.getAsJsonArray("values");
            if (v != null) {
                ArrayList<Integer> arr = new ArrayList<>();
                list = arr;
                for (JsonElement element : v) {
                    // JSON null entries are dropped, so stored [60, null, 70] compares as [60, 70]
                    // against the new list.
                    Integer vInt = element != null && !element.isJsonNull() ? element.getAsInt() : null;
                    if (vInt != null) {
                        arr.add(vInt);
                    }
                }
            }
        }
        // List equality is element by element, so the write is skipped only when the start time,
        // the interval and the value sequence all match.
        boolean shouldWrite = !(sameStart && sameInterval && Intrinsics.areEqual(list, $values));

        if (shouldWrite) {
            // Stored values with a positive reading are not replaced by values without one
            if (keepPositiveValues) {
                boolean existingPositive = false;
                for (Object o : list) {
                    if (((Number) o).intValue() > 0) {
                        existingPositive = true;
                        break;
                    }
                }
                // Example: stored [0, 72, 0] and new [0, 0, 0] for heart rate return false and
                // keep 72, while the same pair for step details is written.
                if (existingPositive) {
                    boolean newPositive = false;
                    for (Object o : this.$values) {
                        if (((Number) o).intValue() > 0) {
                            newPositive = true;
                            break;
                        }
                    }
                    if (!newPositive) {
                        return false;
                    }
                }
            }
            JsonObject newTiming = new JsonObject();
            newTiming.addProperty("start_time", this.$startTime);
            newTiming.addProperty("interval_min", this.$intervalMin);
            JsonArray valuesArray = new JsonArray();
            // Each new value is stored via intValue, so non-integer numbers are truncated when
            // written.
            for (Object it : $values) {
                valuesArray.add(((Number) it).intValue());
            }
            newTiming.add("values", valuesArray);
            data.add(key, newTiming);
            return true;
        }
        return false;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return update((JsonObject) obj);
            case 1:
                return update((JsonObject) obj);
            default:
                return update((JsonObject) obj);
        }
    }
}
