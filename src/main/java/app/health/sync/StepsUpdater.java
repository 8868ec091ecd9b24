/*
 * Merges a day's step count, distance in centimetres and calories into the "steps" object of a
 * JSON health record, returning true only when it wrote new values. An update that would replace a
 * positive stored figure with all zeros is refused. Instead, a line describing the stored values
 * is appended to a guard log file, using the cache's context and timestamp format, and the record
 * is left unchanged.
 */
package app.health.sync;

import android.content.Context;

import app.permission.AppLog;

import java.io.File;
import java.util.Date;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

public final class StepsUpdater extends Lambda implements Function1 {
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
        JsonObject data = (JsonObject) obj;
        Intrinsics.checkNotNullParameter(data, "data");
        JsonObject steps = data.getAsJsonObject("steps");
        if (steps == null) {
            steps = new JsonObject();
        }

        JsonElement countValue = steps.get("count");
        // Absent fields read as 0, so a record without "steps" compares as all zeros. A new
        // all-zero reading against such a record counts as unchanged and returns false.
        int existingCount = countValue != null ? countValue.getAsInt() : 0;

        JsonElement distanceValue = steps.get("distance_cm");
        int existingDistance = distanceValue != null ? distanceValue.getAsInt() : 0;

        JsonElement caloriesValue = steps.get("calories_cal");
        int existingCalories = caloriesValue != null ? caloriesValue.getAsInt() : 0;

        boolean changed = existingCount != this.$count || existingDistance != this.$distanceCm || existingCalories != this.$caloriesCal;
        boolean writeZeroOverExisting = false;
        if (changed) {
            // The guard needs every new figure at zero and at least one stored figure above zero.
            // Stored count 5000 with new 0/0/0 is refused, while stored 5000 with new count 4000
            // is written, because lower non-zero values pass.
            if (this.$count == 0 && this.$distanceCm == 0 && this.$caloriesCal == 0 &&
                    (existingCount > 0 || existingDistance > 0 || existingCalories > 0)) {
                writeZeroOverExisting = true;
            }
            if (writeZeroOverExisting) {
                String date = this.$date;
                HealthDataCache cache = this.$healthDataCache;

                Context context = cache.context;
                try {
                    File externalDir = context.getExternalFilesDir(null);
                    // getExternalFilesDir can return null when external storage is unavailable, so
                    // the log falls back to internal app storage.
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
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    FilesKt.appendText(guardLog, text, Charsets.UTF_8);
                } catch (Exception e) {
                    AppLog.warning("HealthDataCache", "appendStepsGuardLog 失败: " + e.getMessage());
                }
            } else {
                steps.addProperty("count", this.$count);
                steps.addProperty("distance_cm", this.$distanceCm);
                steps.addProperty("calories_cal", this.$caloriesCal);
                data.add("steps", steps);
                return true;
            }
        }
        return false;
    }
}
