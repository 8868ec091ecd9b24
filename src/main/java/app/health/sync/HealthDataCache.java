/*
 * Stores per-day health readings as JSON trees in files named health_raw_<date>.json in the app's
 * files directory. A day whose file is missing or unreadable starts from the createDefaultCache
 * skeleton. Most writes go through updateCache: it loads the day, lets a callback edit the tree,
 * and only when the callback returns true it sets "dirty" and rewrites the whole file. Timed
 * integer samples are keyed by time plus value, deduplicated in first-seen order, and filed under
 * the day given by the first ten characters of their time. Other methods list dated files, read or
 * set the dirty flag, evict old files and append diagnostic lines to plain-text logs.
 */
package app.health.sync;

import android.content.Context;

import app.permission.AppLog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * loadCache, writeCache, updateCache and mergeAcrossDates are synchronized on the instance, and
 * evictOldCaches and exportCacheJson lock the same monitor. Java monitors are reentrant, so these
 * methods can call each other while the lock is held.
 */
public final class HealthDataCache {
    public volatile Pair lastStress;
    public final Context context;
    public final Gson gson;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat dateTimeFormat;
    public final SimpleDateFormat isoFormat;

    public HealthDataCache(Context context) {
        this.context = context;
        gson = new Gson();
        // Formats the local date as yyyy-MM-dd. This is the same ten-character form that
        // readSamples and cacheHeartRate cut from sample times, and the same form used in cache
        // file names, so a sample's date matches the file that holds it.
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Produces an ISO timestamp with a colon offset such as +08:00. That form is one
        // OffsetDateTime.parse accepts, so parseEpochSecond can read these values back.
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
    }

    /**
     * Turns the array under key into TimedIntSample objects, each dated by the first ten
     * characters of its "time". Elements lacking "value" or "time" are skipped, as are times
     * shorter than ten characters. A missing key gives an empty list. A non-object element or a
     * non-numeric value throws out of the method, since nothing here catches it.
     */
    public static List readSamples(JsonObject cache, String key) {
        JsonArray all = cache.getAsJsonArray(key);
        if (all == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList<TimedIntSample> samples = new ArrayList<>();
        for (JsonElement element : all) {
            TimedIntSample sample = null;
            JsonObject obj = element != null ? element.getAsJsonObject() : null;
            if (obj != null) {
                JsonElement valueNode = obj.get("value");
                if (valueNode != null) {
                    int value = valueNode.getAsInt();
                    JsonElement timeNode = obj.get("time");
                    String time = timeNode != null ? timeNode.getAsString() : null;
                    if (time != null) {
                        // take returns the whole string when it is shorter than ten characters, so
                        // the length check below is what drops short times. The prefix itself is
                        // not checked to be a real date.
                        String date = StringsKt.take(time, 10);
                        if (date.length() == 10) {
                            sample = new TimedIntSample(date, value, time);
                        }
                    }
                }
            }
            if (sample != null) {
                samples.add(sample);
            }
        }
        return samples;
    }

    /**
     * Defines sample identity for all dedupe and removal logic. Two samples with the same time and
     * value collapse into one. The same time with values 72 and 80 gives two keys, T#72 and T#80,
     * so both are kept.
     */
    public static String sampleKey(TimedIntSample sample) {
        return sample.time + "#" + sample.value;
    }

    /**
     * Returns true as soon as one entry in the metric's "values" array reads as a number above
     * zero. A null metric, a missing array, or an array of zeros, nulls and non-numbers all give
     * false.
     */
    public static boolean hasPositiveValues(JsonObject metric) {
        JsonArray values = metric != null ? metric.getAsJsonArray("values") : null;
        if (values == null) {
            return false;
        }
        for (JsonElement element : values) {
            // Entries of type JsonNull and entries that throw when read as a number are ignored
            // rather than failing the check.
            if (element != null && !(element instanceof JsonNull)) {
                try {
                    if (element.getAsNumber().doubleValue() > 0.0) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Writes samples back in the shape readSamples expects. The date is not stored because
     * readSamples derives it again from the time.
     */
    public static JsonArray toJsonSamples(List list) {
        JsonArray array = new JsonArray();
        for (TimedIntSample sample : (List<TimedIntSample>) list) {
            JsonObject obj = new JsonObject();
            obj.addProperty("value", sample.value);
            obj.addProperty("time", sample.time);
            array.add(obj);
        }
        return array;
    }

    /**
     * Keeps the first sample seen for each key and preserves input order. For example, [A=72@t,
     * B=72@t, C=80@t] becomes [A, C], because B shares A's key.
     */
    public static List dedupeByKey(List list) {
        LinkedHashMap<String, TimedIntSample> seen = new LinkedHashMap<>();
        for (TimedIntSample sample : (List<TimedIntSample>) list) {
            seen.putIfAbsent(sampleKey(sample), sample);
        }
        return CollectionsKt.toList(seen.values());
    }

    /**
     * Builds the blood-pressure key from time, systolic and diastolic values, so two readings at
     * the same time differ whenever either pressure differs.
     */
    public static final String formatKey(HealthDataCache cache, TimedBloodPressureSample sample) {
        return sample.time + "#" + sample.sbp + "#" + sample.dbp;
    }

    /**
     * Records the current ISO timestamp under history_done.<historyKey> in _meta and refreshes
     * last_query_at. device_key is written only if _meta has none yet, so the first device key
     * recorded is kept. Only the given tree changes; nothing reaches disk unless the caller writes
     * it.
     */
    public static final void markHistoryDone(String historyKey, JsonObject cache, HealthDataCache owner, String deviceKey) {
        JsonObject meta = getOrCreateMeta(cache);
        if (!meta.has("device_key")) {
            meta.addProperty("device_key", deviceKey);
        }
        // A _meta written without history_done still gets one here, because getOrCreateMeta only
        // adds it to a newly created _meta.
        JsonObject history = meta.getAsJsonObject("history_done");
        if (history == null) {
            history = new JsonObject();
            meta.add("history_done", history);
        }
        history.addProperty(historyKey, owner.nowTimestamp());
        meta.addProperty("last_query_at", owner.nowTimestamp());
    }

    /**
     * Overwrites the five sleep totals and replaces the whole details array. Any other properties
     * already in the existing sleep object survive.
     */
    public static final void writeSleep(HealthDataCache owner, JsonObject cache, SleepSnapshot snapshot) {
        JsonObject sleep = cache.getAsJsonObject("sleep");
        if (sleep == null) {
            sleep = new JsonObject();
        }
        sleep.addProperty("total_min", snapshot.totalMin);
        sleep.addProperty("deep_min", snapshot.deepMin);
        sleep.addProperty("light_min", snapshot.lightMin);
        sleep.addProperty("rem_min", snapshot.remMin);
        sleep.addProperty("awake_min", snapshot.awakeMin);
        JsonArray detailsArray = new JsonArray();
        for (SleepDetailSegment segment : (List<SleepDetailSegment>) snapshot.details) {
            JsonObject obj = new JsonObject();
            obj.addProperty("start_min", segment.startMin);
            obj.addProperty("end_min", segment.endMin);
            obj.addProperty("total_min", segment.totalMin);
            obj.addProperty("type", segment.type);
            Number typeCode = segment.typeCode;
            // A null typeCode leaves type_code out. readSleep then falls back to a numeric "type"
            // for the code, or leaves the code null when the type is a string.
            if (typeCode != null) {
                obj.addProperty("type_code", typeCode.intValue());
            }
            detailsArray.add(obj);
        }
        sleep.add("details", detailsArray);
        // Needed when a fresh sleep object was created above. When the existing object was reused,
        // this just re-attaches it under the same key.
        cache.add("sleep", sleep);
    }

    /**
     * Null optional values are stored as empty strings, matching the defaults in
     * createDefaultCache, so readers see a string rather than a JSON null.
     */
    public static final void writeSleepMeta(HealthDataCache owner, JsonObject cache, String businessDate, String sourceDay, String sourceDate, String syncedAt) {
        cache.addProperty("sleep_business_date", businessDate);
        cache.addProperty("sleep_source_day", sourceDay == null ? "" : sourceDay);
        cache.addProperty("sleep_source_date", sourceDate == null ? "" : sourceDate);
        cache.addProperty("sleep_synced_at", syncedAt == null ? "" : syncedAt);
    }

    // Deletes cache files older than 8 days unless dirty, and any file older than 30 days.
    public static List evictOldCaches(HealthDataCache owner) {
        List deleted;
        // Locks the same monitor as the synchronized instance methods, so no updateCache can
        // rewrite a file while it is being judged and deleted.
        synchronized (owner) {
            LocalDate today = LocalDate.now();
            LocalDate keepAfter = today.minusDays(8);
            // isBefore is strict in the checks below. With both cutoffs, a file dated exactly 8
            // days ago is kept, a clean file 9 days old is deleted, and any file 31 days old is
            // deleted even if dirty.
            LocalDate forceAfter = today.minusDays(30);
            ArrayList<String> removed = new ArrayList<>();
            deleted = removed;
            File[] files = owner.context.getFilesDir().listFiles(new HealthRawFileFilter());
            if (files == null) {
                deleted = CollectionsKt.emptyList();
            } else {
                for (File file : files) {
                    // File names that do not parse as an ISO date make LocalDate.parse throw.
                    // fileDate stays null and the file is left alone.
                    String date = StringsKt.removeSuffix(StringsKt.removePrefix(file.getName(), "health_raw_"), ".json");
                    LocalDate fileDate;
                    try {
                        fileDate = LocalDate.parse(date);
                    } catch (Throwable e) {
                        fileDate = null;
                    }
                    if (fileDate != null) {
                        // isDirty goes through loadCache, so a file that cannot be parsed counts
                        // as clean and becomes eligible after 8 days.
                        boolean dirty = owner.isDirty(date);
                        if (fileDate.isBefore(forceAfter)) {
                            AppLog.w("HealthDataCache", "force evict stale file: " + file.getName() + " dirty=" + dirty);
                            owner.logForceEvict(date, dirty);
                            // A failed delete leaves the file in place and keeps its name out of
                            // the returned list, so the result names only files actually removed.
                            if (file.delete()) {
                                removed.add(file.getName());
                            }
                        } else if (fileDate.isBefore(keepAfter) && !dirty) {
                            AppLog.d("HealthDataCache", "evict old cache: " + file.getName());
                            if (file.delete()) {
                                removed.add(file.getName());
                            }
                        }
                    }
                }
            }
        }
        return deleted;
    }

    /**
     * Returns the existing _meta object if present. Otherwise it creates one with schema_version 1
     * and an empty history_done and attaches it to the cache, so later edits to the returned
     * object land in the tree.
     */
    public static JsonObject getOrCreateMeta(JsonObject cache) {
        JsonObject meta = cache.getAsJsonObject("_meta");
        if (meta != null) {
            return meta;
        }
        JsonObject meta2 = new JsonObject();
        meta2.addProperty("schema_version", 1);
        meta2.add("history_done", new JsonObject());
        cache.add("_meta", meta2);
        return meta2;
    }

    /**
     * Builds the tree used for any day without a readable file. Every section exists, so callbacks
     * such as cacheDailySteps find "steps" and readSamples finds empty arrays. dirty starts false;
     * a default tree only becomes dirty once updateCache writes a change into it.
     */
    public static JsonObject createDefaultCache() {
        JsonObject root = new JsonObject();
        root.addProperty("device", "myring");
        root.addProperty("firmware", "");
        root.addProperty("dirty", Boolean.FALSE);
        root.addProperty("sleep_business_date", "");
        root.addProperty("sleep_source_day", "");
        root.addProperty("sleep_source_date", "");
        root.addProperty("sleep_synced_at", "");
        JsonObject battery = new JsonObject();
        battery.addProperty("level", 0);
        battery.addProperty("mv", 0);
        root.add("battery", battery);
        JsonObject steps = new JsonObject();
        steps.addProperty("count", 0);
        steps.addProperty("distance_cm", 0);
        steps.addProperty("calories_cal", 0);
        root.add("steps", steps);
        JsonObject stepsTiming = new JsonObject();
        stepsTiming.addProperty("start_time", 0L);
        stepsTiming.addProperty("interval_min", 30);
        stepsTiming.add("values", new JsonArray());
        root.add("steps_details", stepsTiming);
        JsonObject sleep = new JsonObject();
        sleep.addProperty("total_min", 0);
        sleep.addProperty("deep_min", 0);
        sleep.addProperty("light_min", 0);
        sleep.addProperty("rem_min", 0);
        sleep.addProperty("awake_min", 0);
        sleep.add("details", new JsonArray());
        root.add("sleep", sleep);
        JsonObject heartTiming = new JsonObject();
        heartTiming.addProperty("start_time", 0L);
        heartTiming.addProperty("interval_min", 5);
        heartTiming.add("values", new JsonArray());
        root.add("heart_rate_timing", heartTiming);
        JsonObject hrvTiming = new JsonObject();
        hrvTiming.addProperty("start_time", 0L);
        hrvTiming.addProperty("interval_min", 5);
        hrvTiming.add("values", new JsonArray());
        root.add("hrv_timing", hrvTiming);
        JsonObject tempTiming = new JsonObject();
        tempTiming.add("values", new JsonArray());
        root.add("temp_timing", tempTiming);
        root.add("heart_rate", new JsonArray());
        root.add("hrv", new JsonArray());
        root.add("spo2", new JsonArray());
        root.add("stress", new JsonArray());
        root.add("blood_pressure", new JsonArray());
        root.add("training_records", new JsonArray());
        return root;
    }

    /**
     * Returns the instant in epoch seconds, or null when the string is not an offset date-time. A
     * value without an offset, like the output of dateTimeFormat, gives null.
     */
    public static Long parseEpochSecond(String str) {
        try {
            return Long.valueOf(OffsetDateTime.parse(str).toEpochSecond());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds a SleepSnapshot from the cache. Segments missing start_min, end_min or total_min,
     * or whose type is neither a string nor a number, are dropped. A missing sleep object or
     * details array gives an empty segment list, and missing totals read as 0.
     */
    public static SleepSnapshot readSleep(JsonObject cache) {
        JsonObject sleep = cache.getAsJsonObject("sleep");
        JsonArray details;
        List segments;
        if (sleep != null && (details = sleep.getAsJsonArray("details")) != null) {
            ArrayList<SleepDetailSegment> parsed = new ArrayList<>();
            segments = parsed;
            for (JsonElement element : details) {
                SleepDetailSegment segment = null;
                // getAsJsonObject throws when a details element is not an object, so one malformed
                // element aborts the whole read.
                JsonObject obj = element != null ? element.getAsJsonObject() : null;
                // The labeled block lets each failed check leave segment null, so the element is
                // skipped without a nested if for every field.
                parse:
                {
                    if (obj == null) {
                        break parse;
                    }
                    JsonElement startNode = obj.get("start_min");
                    if (startNode == null) {
                        break parse;
                    }
                    int startMin = startNode.getAsInt();
                    JsonElement endNode = obj.get("end_min");
                    if (endNode == null) {
                        break parse;
                    }
                    int endMin = endNode.getAsInt();
                    JsonElement totalNode = obj.get("total_min");
                    if (totalNode == null) {
                        break parse;
                    }
                    int totalMin = totalNode.getAsInt();
                    String type;
                    // type must be a JsonPrimitive holding a String or a Number. Anything else drops the
                    // whole segment.
                    if (obj.get("type") instanceof JsonPrimitive && obj.get("type").getAsJsonPrimitive().isString()) {
                        type = obj.get("type").getAsString();
                    } else {
                        if (!(obj.get("type") instanceof JsonPrimitive) || !(obj.get("type").getAsJsonPrimitive().isNumber())) {
                            break parse;
                        }
                        // older caches stored the type as a numeric code
                        switch (obj.get("type").getAsInt()) {
                            case 0:
                                type = "awake";
                                break;
                            case 1:
                                type = "light";
                                break;
                            case 2:
                                type = "deep";
                                break;
                            case 3:
                                type = "rem";
                                break;
                            default:
                                type = "unknown";
                                break;
                        }
                    }
                    // type_code wins when it is numeric; otherwise a numeric type doubles as the
                    // code. For example, {"type":2} gives type "deep" and typeCode 2, while
                    // {"type":"rem"} without type_code gives a null code.
                    Integer typeCode = null;
                    if (obj.get("type_code") instanceof JsonPrimitive && obj.get("type_code").getAsJsonPrimitive().isNumber()) {
                        typeCode = obj.get("type_code").getAsInt();
                    } else if (obj.get("type") instanceof JsonPrimitive && obj.get("type").getAsJsonPrimitive().isNumber()) {
                        typeCode = obj.get("type").getAsInt();
                    }
                    segment = new SleepDetailSegment(startMin, endMin, totalMin, type, typeCode);
                }
                if (segment != null) {
                    parsed.add(segment);
                }
            }
        } else {
            segments = CollectionsKt.emptyList();
        }
        // The totals are read independently of the details, so a cache with totals but no details
        // still reports its minutes.
        JsonElement totalNode = sleep != null ? sleep.get("total_min") : null;
        int total = totalNode != null ? totalNode.getAsInt() : 0;
        JsonElement deepNode = sleep != null ? sleep.get("deep_min") : null;
        int deep = deepNode != null ? deepNode.getAsInt() : 0;
        JsonElement lightNode = sleep != null ? sleep.get("light_min") : null;
        int light = lightNode != null ? lightNode.getAsInt() : 0;
        JsonElement remNode = sleep != null ? sleep.get("rem_min") : null;
        int rem = remNode != null ? remNode.getAsInt() : 0;
        JsonElement awakeNode = sleep != null ? sleep.get("awake_min") : null;
        int awake = awakeNode != null ? awakeNode.getAsInt() : 0;
        return new SleepSnapshot(total, deep, light, rem, awake, segments);
    }

    /**
     * Serializes the whole tree over the day's file. It does not touch "dirty"; updateCache,
     * markAllCacheDirty and mergeAcrossDates set the flag before calling it.
     */
    public final synchronized void writeCache(JsonObject cache, String date) {
        File file = cacheFile(date);
        String json = gson.toJson(cache);
        FilesKt.writeText(file, json, Charsets.UTF_8);
    }

    public final void cacheSampleAt(int slot, int hr, String date) {
        // Inputs outside slot 0..287 or hr 1..254 are ignored without logging, and the day file is
        // not loaded.
        if (slot >= 0 && slot < 288 && hr > 0 && hr < 255) {
            updateCache(date, new ManualMeasureAction(hr, slot, 0, this, date));
        }
    }

    /**
     * Same path as cacheFile(todayKey()), both built from dayFormat and the current date.
     */
    public final File todayCacheFile() {
        String dateStr = dayFormat.format(new Date());
        return new File(context.getFilesDir(), "health_raw_" + dateStr + ".json");
    }

    /**
     * Loads, edits and saves one day under the instance lock, and returns what the callback
     * returned. When the callback returns false, its edits to the loaded tree are discarded and
     * the file is untouched. A null return would fail on unboxing.
     */
    public final synchronized boolean updateCache(String date, Function1 block) {
        JsonObject cache = loadCache(date);
        if (!(Boolean) block.invoke(cache)) {
            return false;
        }
        // Setting dirty on every accepted change is what makes the date show up in listDirtyKeys.
        cache.addProperty("dirty", Boolean.TRUE);
        writeCache(cache, date);
        return true;
    }

    public final void cacheDailySteps(String date, int totalSteps, int distance, int calories) {
        // Overwrites the three step totals rather than adding to them. A tree without a "steps"
        // object returns false, so nothing is written or logged.
        boolean changed = updateCache(date, (Function1) cacheObject -> {
            JsonObject cache = (JsonObject) cacheObject;
            JsonObject steps = cache.getAsJsonObject("steps");
            if (steps == null) {
                return false;
            }
            steps.addProperty("count", totalSteps);
            steps.addProperty("distance_cm", distance);
            steps.addProperty("calories_cal", calories);
            return true;
        });
        if (changed) {
            AppLog.d("HealthDataCache", "cache[" + date + "]: steps=" + totalSteps + " dist=" + distance + "cm cal=" + calories + "cal");
        }
    }

    public final void cacheHeartRate(int hr, String timestampFormatted) {
        // The sample's date comes from the timestamp's first ten characters. A timestamp shorter
        // than that is filed under today's date while keeping its original time string.
        String datePart = StringsKt.take(timestampFormatted, 10);
        if (datePart.length() != 10) {
            datePart = null;
        }
        String date = datePart == null ? todayKey() : datePart;
        if (mergeSamples("heart_rate", Collections.singletonList(new TimedIntSample(date, hr, timestampFormatted)))) {
            AppLog.d("HealthDataCache", "cache: heart_rate=" + hr + " at " + timestampFormatted);
        }
    }

    /**
     * Prefers app-specific external storage and falls back to the internal files dir when it is
     * unavailable. Any write failure is logged and swallowed, so logging never interrupts the
     * caller.
     */
    public final void appendExternalLog(String fileName, String content) {
        try {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            FilesKt.appendText(new File(dir, fileName), content, Charsets.UTF_8);
        } catch (Exception e) {
            AppLog.w("HealthDataCache", "appendExternalLog(" + fileName + ") failed: " + e.getMessage());
        }
    }

    public final void logForceEvict(String fileDate, boolean dirty) {
        String line = dateTimeFormat.format(new Date()) + "  date=" + fileDate + "  reason=force_evict_over_30d  dirty=" + dirty + "\n";
        appendExternalLog("force_evict.log", line);
    }

    public final void logSleepGuard(String date, String reason, SleepSnapshot existing, SleepSnapshot incoming) {
        try {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, "sleep_guard.log");
            // Records only the totals and detail counts of both snapshots, one line per call.
            String line = dateTimeFormat.format(new Date()) + "  date=" + date + "  reason=" + reason + "  existing.total=" + existing.totalMin + "min  incoming.total=" + incoming.totalMin + "min  details: existing=" + existing.details.size() + " incoming=" + incoming.details.size() + "\n";
            FilesKt.appendText(file, line, Charsets.UTF_8);
        } catch (Exception e) {
            AppLog.w("HealthDataCache", "appendSleepGuardLog 失败: " + e.getMessage());
        }
    }

    public final String todayKey() {
        String today = dayFormat.format(new Date());
        return today;
    }

    /**
     * Reads every health_raw_*.json file and returns the dates whose root has dirty set to true,
     * sorted ascending. For yyyy-MM-dd names, ascending order is also chronological. Files that
     * cannot be read or parsed are skipped silently. This method does not take the instance lock.
     */
    public final List listDirtyKeys() {
        File[] listFiles = context.getFilesDir().listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<File> cacheFiles = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            if (StringsKt.startsWith(name, "health_raw_", false) && StringsKt.endsWith(name, ".json", false)) {
                cacheFiles.add(file);
            }
        }
        ArrayList<String> dirtyKeys = new ArrayList<>();
        for (File file : cacheFiles) {
            String date = StringsKt.removeSuffix(StringsKt.removePrefix(file.getName(), "health_raw_"), ".json");
            String dirtyDate = null;
            try {
                JsonObject root = (JsonObject) gson.fromJson(FilesKt.readText(file, Charsets.UTF_8), JsonObject.class);
                // A root without "dirty", or with false, nulls the date so the file is not
                // reported.
                if (root == null || !root.has("dirty") || !root.get("dirty").getAsBoolean()) {
                    date = null;
                }
                dirtyDate = date;
            } catch (Exception e) {
            }
            if (dirtyDate != null) {
                dirtyKeys.add(dirtyDate);
            }
        }
        return CollectionsKt.sorted(dirtyKeys);
    }

    /**
     * The date string is used as is; any value yields a path, and loadCache treats a missing file
     * as a default tree.
     */
    public final File cacheFile(String date) {
        return new File(context.getFilesDir(), "health_raw_" + date + ".json");
    }

    /**
     * Returns today's cache as JSON text, falling back to the default skeleton when the file is
     * missing or unparseable. The fallback is never written back. The file is read under the lock,
     * and serialization runs after the lock is released on the locally parsed object.
     */
    public final String exportCacheJson() {
        JsonObject result;
        synchronized (this) {
            File file = todayCacheFile();
            if (file.exists()) {
                try {
                    result = (JsonObject) gson.fromJson(FilesKt.readText(file, Charsets.UTF_8), JsonObject.class);
                    if (result == null) {
                        result = createDefaultCache();
                    }
                } catch (Exception e) {
                    AppLog.w("HealthDataCache", "cache parse failed, reset: " + e.getMessage());
                    result = createDefaultCache();
                }
            } else {
                result = createDefaultCache();
            }
        }
        String json = gson.toJson(result);
        return json;
    }

    /**
     * A missing or unparseable file comes back from loadCache as the default tree with dirty
     * false, so this returns false.
     */
    public final boolean isDirty(String date) {
        JsonObject cache = loadCache(date);
        return cache.has("dirty") && cache.get("dirty").getAsBoolean();
    }

    public final String nowTimestamp() {
        String timestamp = isoFormat.format(new Date());
        return timestamp;
    }

    /**
     * Lists date parts of health_raw_*.json names, deduplicated and sorted. Names are not checked
     * to be valid dates.
     */
    public final List listCachedDates() {
        File[] listFiles = context.getFilesDir().listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<String> dates = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            String date;
            if (StringsKt.startsWith(name, "health_raw_", false) && StringsKt.endsWith(name, ".json", false)) {
                date = StringsKt.removeSuffix(StringsKt.removePrefix(name, "health_raw_"), ".json");
            } else {
                date = null;
            }
            if (date != null) {
                dates.add(date);
            }
        }
        return CollectionsKt.sorted(CollectionsKt.toList(CollectionsKt.toMutableSet(dates)));
    }

    /**
     * Always returns a tree, never null. A parse failure is logged and replaced by the default
     * skeleton, so a later updateCache whose callback returns true writes that skeleton plus its
     * edit over the unreadable file.
     */
    public final synchronized JsonObject loadCache(String date) {
        File file = cacheFile(date);
        JsonObject cache;
        if (file.exists()) {
            try {
                cache = (JsonObject) gson.fromJson(FilesKt.readText(file, Charsets.UTF_8), JsonObject.class);
                if (cache == null) {
                    cache = createDefaultCache();
                }
            } catch (Exception e) {
                AppLog.w("HealthDataCache", "cache parse failed for " + date + ": " + e.getMessage());
                cache = createDefaultCache();
            }
        } else {
            cache = createDefaultCache();
        }
        return cache;
    }

    /**
     * Returns how many files were switched from clean to dirty. Files already dirty or parsing to
     * null are skipped, and files that fail to read are logged and skipped. For example, three
     * files where one is dirty and one is corrupt returns 1.
     */
    public final int markAllCacheDirty() {
        File[] listFiles = context.getFilesDir().listFiles();
        int marked = 0;
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<File> cacheFiles = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            if (StringsKt.startsWith(name, "health_raw_", false) && StringsKt.endsWith(name, ".json", false)) {
                cacheFiles.add(file);
            }
        }
        for (File file : cacheFiles) {
            String date = StringsKt.removeSuffix(StringsKt.removePrefix(file.getName(), "health_raw_"), ".json");
            try {
                JsonObject root = (JsonObject) gson.fromJson(FilesKt.readText(file, Charsets.UTF_8), JsonObject.class);
                if (root == null || root.has("dirty") && root.get("dirty").getAsBoolean()) {
                    continue;
                }
                root.addProperty("dirty", Boolean.TRUE);
                writeCache(root, date);
                marked++;
            } catch (Exception e) {
                AppLog.w("HealthDataCache", "markAllCacheDirty: skip " + date + " (" + e.getMessage() + ")");
            }
        }
        AppLog.d("HealthDataCache",
                "markAllCacheDirty: " + marked + " file(s) \u2192 dirty (total existing=" + cacheFiles.size() + ")");
        return marked;
    }

    /**
     * Sorts stress samples by parsed epoch seconds, with unparseable times first. It then drops a
     * sample when it repeats the value of the last kept sample within 10 seconds, and merges the
     * rest through mergeSamples. Lists of zero or one sample skip the filtering.
     */
    public final boolean mergeStressSamples(List list) {
        List stressSorted;
        if (list.size() <= 1) {
            stressSorted = list;
        } else {
            Comparator<TimedIntSample> byTime = (first, second) -> {
                Long firstTime = parseEpochSecond(first.time);
                Long secondTime = parseEpochSecond(second.time);
                if (firstTime == secondTime) {
                    return 0;
                }
                if (firstTime == null) {
                    return -1;
                }
                if (secondTime == null) {
                    return 1;
                }
                return firstTime.compareTo(secondTime);
            };
            List sorted = CollectionsKt.sortedWith(list, byTime);
            ArrayList<TimedIntSample> filtered = new ArrayList<>();
            stressSorted = filtered;
            for (TimedIntSample stressSample : (List<TimedIntSample>) sorted) {
                // Comparison is against the last kept sample, not the last seen. Values 40 at t,
                // t+8 s and t+15 s keep the first, drop the second (8 ≤ 10), and keep the third,
                // since 15 s separate it from t.
                TimedIntSample stressLast = filtered.isEmpty() ? null : filtered.get(filtered.size() - 1);
                Long ts1 = parseEpochSecond(stressSample.time);
                Long l = null;
                if (stressLast != null) {
                    l = parseEpochSecond(stressLast.time);
                }
                // drop a repeated value reported within 10 seconds of the previous sample
                if (stressLast != null && ts1 != null && l != null && stressLast.value == stressSample.value
                        && Math.abs(ts1.longValue() - l.longValue()) <= 10L) {
                    continue;
                }
                filtered.add(stressSample);
            }
        }
        // droppedDup counts only samples removed by the 10-second rule, and it is logged even when
        // the cache did not change.
        int droppedDup = list.size() - stressSorted.size();
        boolean changed = mergeSamples("stress", stressSorted);
        if (changed || droppedDup > 0) {
            AppLog.d("HealthDataCache", "cache: stress merged=" + stressSorted.size() + " (incoming=" + list.size() + " droppedDup=" + droppedDup + ")");
        }
        return changed;
    }

    /**
     * Groups incoming samples by their own date and merges each group into that day's file with
     * one updateCache per date. Returns true if any file was rewritten. An empty list returns
     * false without touching disk.
     */
    public final boolean mergeSamples(String key, List samples) {
        if (samples.isEmpty()) {
            return false;
        }
        List deduped = dedupeByKey(samples);
        String today = todayKey();
        LinkedHashMap<String, List<TimedIntSample>> grouped = new LinkedHashMap<>();
        for (TimedIntSample sample : (List<TimedIntSample>) deduped) {
            List<TimedIntSample> group = grouped.get(sample.date);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(sample.date, group);
            }
            group.add(sample);
        }
        boolean hasChange = false;
        for (Map.Entry<String, List<TimedIntSample>> entry : grouped.entrySet()) {
            String date = entry.getKey();
            List groupDeduped = dedupeByKey(entry.getValue());
            boolean groupChange = updateCache(date, (Function1) cacheObject -> {
                JsonObject cache = (JsonObject) cacheObject;
                List existing = readSamples(cache, key);
                ArrayList<TimedIntSample> combined = new ArrayList<>((List<TimedIntSample>) existing);
                combined.addAll((List<TimedIntSample>) groupDeduped);
                List merged = dedupeByKey(combined);
                // A change means new keys were added. Existing {a,b} plus incoming {b,c} gives 3
                // merged against 2 existing, so the file is rewritten; incoming {a} alone gives 2
                // against 2 and nothing is written.
                if (dedupeByKey(existing).size() == merged.size()) {
                    return false;
                }
                cache.add(key, toJsonSamples(merged));
                return true;
            });
            hasChange = hasChange || groupChange;
            // For groups dated other than today, the same keys are stripped from today's file. A
            // sample first stored under today but dated yesterday ends up only in yesterday's
            // file.
            if (!date.equals(today)) {
                boolean todayChange;
                if (groupDeduped.isEmpty()) {
                    todayChange = false;
                } else {
                    Set<String> incomingKeys = new LinkedHashSet<>();
                    for (TimedIntSample sample : (List<TimedIntSample>) groupDeduped) {
                        incomingKeys.add(sampleKey(sample));
                    }
                    // samples belonging to another day are removed from today's file
                    todayChange = updateCache(today, (Function1) cacheObject -> {
                        JsonObject cache = (JsonObject) cacheObject;
                        List existing = readSamples(cache, key);
                        ArrayList<TimedIntSample> remaining = new ArrayList<>();
                        for (TimedIntSample sample : (List<TimedIntSample>) existing) {
                            if (!incomingKeys.contains(sampleKey(sample))) {
                                remaining.add(sample);
                            }
                        }
                        // Nothing is written to today's file when none of the incoming keys were
                        // found there.
                        if (remaining.size() == existing.size()) {
                            return false;
                        }
                        cache.add(key, toJsonSamples(remaining));
                        return true;
                    });
                }
                hasChange = hasChange || todayChange;
            }
        }
        return hasChange;
    }

    /**
     * Chooses among three outcomes by checking for positive values. With positive incoming values,
     * the metric is merged through updateCache, giving MERGED or NO_CHANGE. With empty incoming
     * and positive cached values, the cache is left untouched and a line goes to ble_reset.log.
     * With both empty, the day is updated and logged to empty_day.log.
     */
    public final MergeResult mergeHistoryMetric(String date, String metric, JsonObject incoming, String deviceKey) {
        // The cached metric is read from a separate load before the update, only to decide which
        // branch applies.
        JsonObject cached = loadCache(date).getAsJsonObject(metric);
        boolean cachedHasValues = hasPositiveValues(cached);
        MergeResult result;
        if (hasPositiveValues(incoming)) {
            result = !updateCache(date, new HealthMergeAction(metric, this, incoming, deviceKey)) ? MergeResult.NO_CHANGE : MergeResult.MERGED;
        } else {
            DateFormat format = this.dateTimeFormat;
            if (cachedHasValues) {
                // an empty answer after a device reset must not wipe cached values
                String now = format.format(new Date());
                JsonArray cachedValues;
                int cachedSize;
                if (cached != null && (cachedValues = cached.getAsJsonArray("values")) != null) {
                    cachedSize = cachedValues.size();
                } else {
                    cachedSize = 0;
                }
                JsonArray incomingValues = incoming.getAsJsonArray("values");
                String line = now + "  date=" + date + "  metric=" + metric + "  reason=ble_reset_skip  cache.values_size=" + cachedSize
                        + "  incoming.values_size=" + (incomingValues != null ? incomingValues.size() : 0) + "\n";
                appendExternalLog("ble_reset.log", line);
                result = MergeResult.SKIPPED_RESET;
            } else {
                // The updateCache result is not checked, so EMPTY_DAY is returned whether or not
                // the file was rewritten.
                updateCache(date, new HealthMergeAction(metric, incoming, this, deviceKey));
                String line = format.format(new Date()) + "  date=" + date + "  metric=" + metric + "  reason=empty_day_marked_done\n";
                appendExternalLog("empty_day.log", line);
                result = MergeResult.EMPTY_DAY;
            }
        }
        return result;
    }

    // Moves the samples of one metric into the cache file of the day they belong to.
    public final synchronized boolean mergeAcrossDates(String key, List dates) {
        // First pass loads every listed date and buckets all of its samples under each sample's
        // own date, keeping the first sample per key. For example, a D2 file holding a sample
        // dated D1 puts that sample in D1's bucket and leaves it out of D2's.
        LinkedHashMap<String, JsonObject> cachesByDate = new LinkedHashMap<>();
        LinkedHashMap<String, LinkedHashMap<String, TimedIntSample>> samplesByDate = new LinkedHashMap<>();
        for (String date : (List<String>) dates) {
            JsonObject cache = loadCache(date);
            cachesByDate.put(date, cache);
            for (TimedIntSample sample : (List<TimedIntSample>) readSamples(cache, key)) {
                LinkedHashMap<String, TimedIntSample> inner = samplesByDate.get(sample.date);
                if (inner == null) {
                    inner = new LinkedHashMap<>();
                    samplesByDate.put(sample.date, inner);
                }
                inner.putIfAbsent(sampleKey(sample), sample);
            }
        }
        Set<String> sampleDates = samplesByDate.keySet();
        // Walks the sorted union of listed dates and dates found in samples, so a day that only
        // appears inside another file's samples also gets a file.
        List allDates = CollectionsKt.sorted(CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.plus(sampleDates, dates))));
        boolean changed = false;
        for (String date : (List<String>) allDates) {
            JsonObject cache = cachesByDate.get(date);
            // For a day not in the list, its own file's samples are merged in first, ahead of the
            // moved ones, so existing entries in that file are kept.
            if (cache == null) {
                cache = loadCache(date);
                LinkedHashMap<String, TimedIntSample> kept = new LinkedHashMap<>();
                for (TimedIntSample sample : (List<TimedIntSample>) readSamples(cache, key)) {
                    kept.putIfAbsent(sampleKey(sample), sample);
                }
                for (TimedIntSample sample : samplesByDate.get(date).values()) {
                    kept.putIfAbsent(sampleKey(sample), sample);
                }
                samplesByDate.put(date, kept);
            }
            List cachedSamples = readSamples(cache, key);
            LinkedHashMap<String, TimedIntSample> inner = samplesByDate.get(date);
            Collection<TimedIntSample> values;
            List merged;
            if (inner != null && (values = inner.values()) != null) {
                merged = CollectionsKt.toList(values);
            } else {
                merged = CollectionsKt.emptyList();
            }
            ArrayList<String> cachedKeys = new ArrayList<>(cachedSamples.size());
            for (TimedIntSample sample : (List<TimedIntSample>) cachedSamples) {
                cachedKeys.add(sampleKey(sample));
            }
            ArrayList<String> mergedKeys = new ArrayList<>(merged.size());
            for (TimedIntSample sample : (List<TimedIntSample>) merged) {
                mergedKeys.add(sampleKey(sample));
            }
            // The check is order-sensitive: the same keys in a different order still count as a
            // change, and the file is rewritten.
            if (cachedKeys.equals(mergedKeys) && cachedSamples.size() == merged.size()) {
                continue;
            }
            // A listed date whose samples all belong to other days has no bucket and gets an empty
            // array here.
            cache.add(key, toJsonSamples(merged));
            cache.addProperty("dirty", Boolean.TRUE);
            writeCache(cache, date);
            changed = true;
        }
        return changed;
    }
}
