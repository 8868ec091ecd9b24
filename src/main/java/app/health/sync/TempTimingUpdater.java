/*
 * Writes a manually measured temperature into one slot of the "temp_timing" values array in a JSON
 * health record, returning true only when the slot changed.
 */
package app.health.sync;

import app.permission.AppLog;

import java.util.ArrayList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TempTimingUpdater extends Lambda implements Function1 {
    public final int $slot;
    public final float $measuredTemp;
    public final String $cacheKey;

    public TempTimingUpdater(HealthDataCache healthDataCache, float measuredTemp, int slot, String cacheKey) {
        super(1);
        this.$measuredTemp = measuredTemp;
        this.$slot = slot;
        this.$cacheKey = cacheKey;
    }

    @Override
    public final Object invoke(Object obj) {
        JsonObject data = (JsonObject) obj;
        int slot = this.$slot;
        Intrinsics.checkNotNullParameter(data, "data");
        JsonObject timing = data.getAsJsonObject("temp_timing");
        if (timing == null) return false;
        JsonArray timingValues = timing.getAsJsonArray("values");
        if (timingValues == null) return false;
        JsonArray list = timingValues;
        // Nothing is written unless the series exists and holds exactly 288 entries. A missing
        // object, a missing array or any other length returns false.
        if (list.size() != 288) return false;
        Object itW;
        try {
            JsonElement slotValue = (JsonElement) list.get(slot);
            itW = slotValue != null ? (Float) slotValue.getAsFloat() : 0;
        } catch (Throwable e) {
            itW = ResultKt.createFailure(e);
        }
        if (itW instanceof Result.Failure) {
            // A slot that cannot be read as a float, such as a JSON null or a non-numeric entry,
            // counts as 0 instead of failing the update.
            itW = 0;
        }
        float oldVal = ((Number) itW).floatValue();
        float newVal = this.$measuredTemp;
        // Differences under 0.05 are ignored: stored 36.52 and measured 36.55 differ by 0.03, so
        // false is returned and nothing is logged.
        if (Math.abs(oldVal - newVal) < 0.05f) return false;
        Object set = list.set(slot, new JsonPrimitive(Float.valueOf(newVal)));
        AppLog.debug("HealthDataCache", "cache[" + this.$cacheKey + "]: temp_timing[slot=" + slot + "]=" + newVal + " (manual measure)");
        return true;
    }
}
