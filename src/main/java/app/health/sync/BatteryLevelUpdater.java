/*
 * Applies a new battery level and millivolt reading to the "battery" object of a JSON health
 * record. Its Boolean result tells the caller whether the record was altered and needs saving.
 */
package app.health.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BatteryLevelUpdater extends Lambda implements Function1 {
    public final int $level;
    public final int $voltage;

    public BatteryLevelUpdater(int level, int voltage) {
        super(1);
        this.$level = level;
        this.$voltage = voltage;
    }

    @Override
    public final Object invoke(Object obj) {
        JsonObject data = (JsonObject) obj;
        Intrinsics.checkNotNullParameter(data, "data");
        JsonObject battery = data.getAsJsonObject("battery");
        // A missing object is replaced by a fresh one, but it is attached to the record only when
        // the values differ. New readings of 0 and 0 therefore leave a record without "battery"
        // untouched.
        if (battery == null) battery = new JsonObject();
        JsonElement levelDv = battery.get("level");
        int oldLevel = levelDv != null ? levelDv.getAsInt() : 0;
        JsonElement mvDV = battery.get("mv");
        int oldMv = mvDV != null ? mvDV.getAsInt() : 0;
        int newMv = this.$voltage;
        int newLevel = this.$level;
        if (oldLevel == newLevel && oldMv == newMv) return false;
        battery.addProperty("level", newLevel);
        battery.addProperty("mv", newMv);
        data.add("battery", battery);
        return true;
    }
}
