package app.health.sync;

import app.permission.AppLog;

import java.util.ArrayList;

/**
 * Writes a manually measured temperature into one slot of the cached temp_timing values. Returns
 * true only when that slot was changed.
 */
public final class TempTimingUpdater extends a7.i_2 implements z6.l_2 {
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
        h4.r_2 data = (h4.r_2) obj;
        int slot = this.$slot;
        d4.p_2.q(data, "data");
        h4.r_2 timing = data.q("temp_timing");
        if (timing == null) return false;
        h4.o_2 timingValues = timing.p("values");
        if (timingValues == null) return false;
        ArrayList list = timingValues.a;
        // Only a list of exactly 288 entries is updated. Any other length leaves the cache as it
        // is.
        if (list.size() != 288) return false;
        Object itW;
        try {
            h4.p_2 slotValue = (h4.p_2) list.get(slot);
            itW = slotValue != null ? (Float) slotValue.c() : 0;
        } catch (Throwable e) {
            itW = x3.b_2.s(e);
        }
        // A failed read counts as 0, so the measurement is written unless it is near 0.
        if (itW instanceof m6.f_2) {
            itW = 0;
        }
        float oldVal = ((Number) itW).floatValue();
        float newVal = this.$measuredTemp;
        // A difference below 0.05 is not written, e.g. stored 36.50 and measured 36.53.
        if (Math.abs(oldVal - newVal) < 0.05f) return false;
        Object set = list.set(slot, new h4.s_2(Float.valueOf(newVal)));
        n6.i_2 logBuffer = AppLog.buffer;
        AppLog.debug("HealthDataCache", "cache[" + this.$cacheKey + "]: temp_timing[slot=" + slot + "]=" + newVal + " (manual measure)");
        return true;
    }
}
