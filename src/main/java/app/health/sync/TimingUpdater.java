package app.health.sync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replaces start_time, interval_min and values under the key chosen by kind. Returns true only
 * when it writes.
 */
public final class TimingUpdater extends a7.i_2 implements z6.l_2 {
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

    public final Boolean update(h4.r_2 data) {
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
        d4.p_2.q(data, "data");
        h4.r_2 timing = data.q(key);
        h4.p_2 startValue = timing != null ? timing.o("start_time") : null;
        boolean sameStart = startValue != null && startValue.g() == this.$startTime;
        h4.p_2 intervalValue = timing != null ? timing.o("interval_min") : null;
        boolean sameInterval = intervalValue != null && intervalValue.d() == this.$intervalMin;

        Collection list = n6.q_2.a;
        if (timing != null) {
            h4.o_2 v = timing.p("values");
            if (v != null) {
                ArrayList<Integer> arr = new ArrayList<>();
                list = arr;
                // Null entries are left out before comparing, so stored [0, null, 5] compares as
                // [0, 5].
                for (h4.p_2 element : (ArrayList<h4.p_2>) v.a) {
                    Integer vInt = element != null ? (Integer) element.d() : null;
                    if (vInt != null) {
                        arr.add(vInt);
                    }
                }
            }
        }
        // The write is skipped only when start time, interval and values all match the stored
        // ones.
        boolean shouldWrite = !(sameStart && sameInterval && d4.p_2.k(list, $values));

        if (shouldWrite) {
            // Stored values with a positive reading are not replaced by values without one
            if (keepPositiveValues) {
                // Heart rate and HRV only. For steps_details an all-zero list may replace
                // readings.
                boolean existingPositive = false;
                for (Object o : list) {
                    if (((Number) o).intValue() > 0) {
                        existingPositive = true;
                        break;
                    }
                }
                // Example: stored [0, 72, 0] and new [0, 0, 0] returns false and keeps the stored
                // entry. If nothing stored is positive, any new list is written.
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
            h4.r_2 newTiming = new h4.r_2();
            newTiming.l("start_time", this.$startTime);
            newTiming.l("interval_min", this.$intervalMin);
            h4.o_2 valuesArray = new h4.o_2();
            // Every value must be a Number. A non-integer is truncated, e.g. 72.9 is stored as 72.
            for (Object it : $values) {
                valuesArray.k(((Number) it).intValue());
            }
            newTiming.j("values", valuesArray);
            data.j(key, newTiming);
            return true;
        }
        return false;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return update((h4.r_2) obj);
            case 1:
                return update((h4.r_2) obj);
            default:
                return update((h4.r_2) obj);
        }
    }
}
