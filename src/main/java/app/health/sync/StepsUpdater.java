package app.health.sync;

import android.content.Context;

import app.permission.AppLog;

import java.io.File;
import java.util.Date;

/**
 * Writes the day's count, distance_cm and calories_cal. Returns true only when they are written.
 */
public final class StepsUpdater extends a7.i_2 implements z6.l_2 {
    public final int $count;
    public final int $distanceCm;
    public final int $caloriesCal;
    public final HealthDataCache $healthDataCache;
    public final String $date;

    public StepsUpdater(int count, int distanceCm, int caloriesCal, HealthDataCache healthDataCache, String date) {
        super(1);
        this.$count = count;
        this.$distanceCm = distanceCm;
        this.$caloriesCal = caloriesCal;
        this.$healthDataCache = healthDataCache;
        this.$date = date;
    }

    @Override
    public final Object invoke(Object obj) {
        h4.r_2 data = (h4.r_2) obj;
        d4.p_2.q(data, "data");
        h4.r_2 steps = data.q("steps");
        if (steps == null) {
            steps = new h4.r_2();
        }

        h4.p_2 countValue = steps.o("count");
        // A missing field counts as 0, so an all-zero update into an empty entry is not a change.
        int existingCount = countValue != null ? ((Number) countValue.d()).intValue() : 0;

        h4.p_2 distanceValue = steps.o("distance_cm");
        int existingDistance = distanceValue != null ? ((Number) distanceValue.d()).intValue() : 0;

        h4.p_2 caloriesValue = steps.o("calories_cal");
        int existingCalories = caloriesValue != null ? ((Number) caloriesValue.d()).intValue() : 0;

        boolean changed = existingCount != this.$count || existingDistance != this.$distanceCm || existingCalories != this.$caloriesCal;
        boolean writeZeroOverExisting = false;
        if (changed) {
            // An all-zero update never replaces stored totals that have any positive field. For
            // example, stored count 5230 with new 0/0/0 keeps 5230, appends a guard line and
            // returns false. A partly zero update, such as count 0 with distance 10, is still
            // written.
            if (this.$count == 0 && this.$distanceCm == 0 && this.$caloriesCal == 0 &&
                    (existingCount > 0 || existingDistance > 0 || existingCalories > 0)) {
                writeZeroOverExisting = true;
            }
            if (writeZeroOverExisting) {
                String date = this.$date;
                HealthDataCache cache = this.$healthDataCache;

                Context context = cache.context;
                // A failure to write the log only logs a warning. The update still returns false.
                try {
                    File externalDir = context.getExternalFilesDir(null);
                    // Uses internal storage when external storage is unavailable.
                    File logDir = externalDir == null ? context.getFilesDir() : externalDir;
                    File guardLog = new File(logDir, "steps_guard.log");

                    StringBuilder sb = new StringBuilder();
                    sb.append(cache.dateTimeFormat.format(new Date()));
                    sb.append("  date=");
                    sb.append(date);
                    sb.append("  reason=skip_zero_overwrite  existing.count=");
                    sb.append(existingCount);
                    sb.append("  existing.distance_cm=");
                    sb.append(existingDistance);
                    sb.append("  existing.calories_cal=");
                    sb.append(existingCalories);
                    sb.append('\n');
                    String text = sb.toString();
                    d4.p_2.p(text, "toString(...)");
                    u3.k_2.i(guardLog, text);
                } catch (Exception e) {
                    n6.i_2 logBuffer = AppLog.buffer;
                    AppLog.warning("HealthDataCache", "appendStepsGuardLog 失败: " + e.getMessage());
                }
            } else {
                steps.l("count", this.$count);
                steps.l("distance_cm", this.$distanceCm);
                steps.l("calories_cal", this.$caloriesCal);
                data.j("steps", steps);
                return true;
            }
        }
        return false;
    }
}
