package app.health.sync;

import android.content.Context;

import app.permission.AppLog;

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

/**
 * This is a per-day health cache kept as health_raw_<date>.json in the app's internal files
 * directory, with the date in yyyy-MM-dd form. Synchronized instance methods and evictOldCaches
 * share this object's monitor.
 */
public final class HealthDataCache {
    public volatile m6.e_2 job;
    public final Context context;
    public final h4.n_2 gson;
    public final SimpleDateFormat dayFormat;
    public final SimpleDateFormat dateTimeFormat;
    public final SimpleDateFormat isoFormat;

    public HealthDataCache(Context context) {
        this.context = context;
        gson = new h4.n_2();
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
    }

    public static List readSamples(h4.r_2 cache, String key) {
        h4.o_2 all = cache.p(key);
        if (all == null) {
            return n6.q_2.a;
        }
        ArrayList<TimedIntSample> samples = new ArrayList<>();
        // Entries are skipped, not rejected, when they are not objects, lack value or time, or
        // when the date derived from time does not have length 10.
        for (h4.p_2 element : (ArrayList<h4.p_2>) all.a) {
            TimedIntSample sample = null;
            h4.r_2 obj = element != null ? element.e() : null;
            if (obj != null) {
                h4.p_2 valueNode = obj.o("value");
                if (valueNode != null) {
                    int value = valueNode.d();
                    h4.p_2 timeNode = obj.o("time");
                    String time = timeNode != null ? timeNode.i() : null;
                    if (time != null) {
                        String date = i7.n_2.z0(10, time);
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
     * Identity is time plus value. Two readings at the same time with different values are both
     * kept, and an identical pair collapses. Example: time t with value 72 gives "t#72".
     */
    public static String sampleKey(TimedIntSample sample) {
        return sample.time + "#" + sample.value;
    }

    public static boolean hasPositiveValues(h4.r_2 metric) {
        h4.o_2 values = metric != null ? metric.p("values") : null;
        if (values == null) {
            return false;
        }
        for (h4.p_2 element : (ArrayList<h4.p_2>) values.a) {
            // Entries of type h4.q_2 and entries that throw when read as a number are ignored
            // rather than failing the check.
            if (element != null && !(element instanceof h4.q_2)) {
                try {
                    if (element.h().doubleValue() > 0.0) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    public static h4.o_2 toJsonSamples(List list) {
        h4.o_2 array = new h4.o_2();
        for (TimedIntSample sample : (List<TimedIntSample>) list) {
            h4.r_2 obj = new h4.r_2();
            obj.l("value", sample.value);
            obj.m("time", sample.time);
            array.j(obj);
        }
        return array;
    }

    public static List dedupeByKey(List list) {
        LinkedHashMap<String, TimedIntSample> seen = new LinkedHashMap<>();
        for (TimedIntSample sample : (List<TimedIntSample>) list) {
            // The first occurrence wins and the input order is kept.
            seen.putIfAbsent(sampleKey(sample), sample);
        }
        return n6.o_2.E0(seen.values());
    }

    public static final String formatKey(HealthDataCache cache, TimedBloodPressureSample sample) {
        // The key includes both sbp and dbp, so readings differing in either one stay distinct.
        return sample.time + "#" + sample.sbp + "#" + sample.dbp;
    }

    public static final void markHistoryDone(String historyKey, h4.r_2 cache, HealthDataCache owner, String deviceKey) {
        h4.r_2 meta = getOrCreateMeta(cache);
        // device_key is written only once. Later calls never replace the first recorded device.
        if (!meta.a.containsKey("device_key")) {
            meta.m("device_key", deviceKey);
        }
        h4.r_2 history = meta.q("history_done");
        if (history == null) {
            history = new h4.r_2();
            meta.j("history_done", history);
        }
        // The key and last_query_at are stamped by separate nowTimestamp calls, each in ISO form
        // with an offset.
        history.m(historyKey, owner.nowTimestamp());
        meta.m("last_query_at", owner.nowTimestamp());
    }

    public static final void writeSleep(HealthDataCache owner, h4.r_2 cache, SleepSnapshot snapshot) {
        // An existing sleep object is updated in place, so keys other than these survive. details
        // is always replaced as a whole.
        h4.r_2 sleep = cache.q("sleep");
        if (sleep == null) {
            sleep = new h4.r_2();
        }
        sleep.l("total_min", snapshot.totalMin);
        sleep.l("deep_min", snapshot.deepMin);
        sleep.l("light_min", snapshot.lightMin);
        sleep.l("rem_min", snapshot.remMin);
        sleep.l("awake_min", snapshot.awakeMin);
        h4.o_2 detailsArray = new h4.o_2();
        for (SleepDetailSegment segment : (List<SleepDetailSegment>) snapshot.details) {
            h4.r_2 obj = new h4.r_2();
            obj.l("start_min", segment.startMin);
            obj.l("end_min", segment.endMin);
            obj.l("total_min", segment.totalMin);
            obj.m("type", segment.type);
            Number typeCode = segment.typeCode;
            // A null typeCode leaves type_code out, and readSleep then falls back to a numeric
            // type.
            if (typeCode != null) {
                obj.l("type_code", typeCode.intValue());
            }
            detailsArray.j(obj);
        }
        sleep.j("details", detailsArray);
        cache.j("sleep", sleep);
    }

    public static final void writeSleepMeta(HealthDataCache owner, h4.r_2 cache, String businessDate, String sourceDay, String sourceDate, String syncedAt) {
        // Only businessDate is stored as given. The other three map null to "".
        cache.m("sleep_business_date", businessDate);
        cache.m("sleep_source_day", sourceDay == null ? "" : sourceDay);
        cache.m("sleep_source_date", sourceDate == null ? "" : sourceDate);
        cache.m("sleep_synced_at", syncedAt == null ? "" : syncedAt);
    }

    // Deletes cache files older than 8 days unless dirty, and any file older than 30 days.
    public static List evictOldCaches(HealthDataCache owner) {
        List deleted;
        // This holds the same monitor as the synchronized instance methods, so no write through
        // them runs during eviction. isDirty re-enters loadCache under it.
        synchronized (owner) {
            LocalDate today = LocalDate.now();
            LocalDate keepAfter = today.minusDays(8);
            LocalDate forceAfter = today.minusDays(30);
            ArrayList<String> removed = new ArrayList<>();
            deleted = removed;
            File[] files = owner.context.getFilesDir().listFiles(new HealthRawFileFilter());
            if (files == null) {
                deleted = n6.q_2.a;
            } else {
                for (File file : files) {
                    // A file whose name part does not parse as a LocalDate is never deleted here.
                    String date = i7.m_2.j0(".json", i7.m_2.i0("health_raw_", file.getName()));
                    LocalDate fileDate;
                    try {
                        fileDate = LocalDate.parse(date);
                    } catch (Throwable e) {
                        fileDate = null;
                    }
                    if (fileDate != null) {
                        boolean dirty = owner.isDirty(date);
                        // Age is measured by the local date, with strict comparisons. If today is
                        // day 40, keepAfter is day 32 and forceAfter is day 10. A file from day 31
                        // goes only when it is not dirty, a file from day 32 stays, and a file
                        // from day 9 goes even when dirty.
                        if (fileDate.isBefore(forceAfter)) {
                            AppLog.w("HealthDataCache", "force evict stale file: " + file.getName() + " dirty=" + dirty);
                            owner.logForceEvict(date, dirty);
                            // Only files that were actually deleted appear in the returned list.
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

    public static h4.r_2 getOrCreateMeta(h4.r_2 cache) {
        h4.r_2 meta = cache.q("_meta");
        if (meta != null) {
            return meta;
        }
        h4.r_2 meta2 = new h4.r_2();
        meta2.l("schema_version", 1);
        meta2.j("history_done", new h4.r_2());
        // The new meta is attached before returning, so fields added to it are saved with the next
        // write of that cache.
        cache.j("_meta", meta2);
        return meta2;
    }

    public static h4.r_2 createDefaultCache() {
        h4.r_2 root = new h4.r_2();
        root.m("device", "myring");
        root.m("firmware", "");
        root.k(Boolean.FALSE);
        root.m("sleep_business_date", "");
        root.m("sleep_source_day", "");
        root.m("sleep_source_date", "");
        root.m("sleep_synced_at", "");
        h4.r_2 battery = new h4.r_2();
        battery.l("level", 0);
        battery.l("mv", 0);
        root.j("battery", battery);
        h4.r_2 steps = new h4.r_2();
        steps.l("count", 0);
        steps.l("distance_cm", 0);
        steps.l("calories_cal", 0);
        root.j("steps", steps);
        h4.r_2 stepsTiming = new h4.r_2();
        stepsTiming.l("start_time", 0L);
        stepsTiming.l("interval_min", 30);
        stepsTiming.j("values", new h4.o_2());
        root.j("steps_details", stepsTiming);
        h4.r_2 sleep = new h4.r_2();
        sleep.l("total_min", 0);
        sleep.l("deep_min", 0);
        sleep.l("light_min", 0);
        sleep.l("rem_min", 0);
        sleep.l("awake_min", 0);
        sleep.j("details", new h4.o_2());
        root.j("sleep", sleep);
        h4.r_2 heartTiming = new h4.r_2();
        heartTiming.l("start_time", 0L);
        // A 5-minute interval gives 288 values per day. Steps, at 30 minutes, give 48.
        heartTiming.l("interval_min", 5);
        heartTiming.j("values", new h4.o_2());
        root.j("heart_rate_timing", heartTiming);
        h4.r_2 hrvTiming = new h4.r_2();
        hrvTiming.l("start_time", 0L);
        hrvTiming.l("interval_min", 5);
        hrvTiming.j("values", new h4.o_2());
        root.j("hrv_timing", hrvTiming);
        h4.r_2 tempTiming = new h4.r_2();
        tempTiming.j("values", new h4.o_2());
        root.j("temp_timing", tempTiming);
        root.j("heart_rate", new h4.o_2());
        root.j("hrv", new h4.o_2());
        root.j("spo2", new h4.o_2());
        root.j("stress", new h4.o_2());
        root.j("blood_pressure", new h4.o_2());
        root.j("training_records", new h4.o_2());
        return root;
    }

    public static Long parseEpochSecond(String str) {
        try {
            // The text needs an offset, as nowTimestamp produces. Text without one, or null, gives
            // null instead of throwing.
            return Long.valueOf(OffsetDateTime.parse(str).toEpochSecond());
        } catch (Exception e) {
            return null;
        }
    }

    public static SleepSnapshot readSleep(h4.r_2 cache) {
        h4.r_2 sleep = cache.q("sleep");
        h4.o_2 details;
        List segments;
        if (sleep != null && (details = sleep.p("details")) != null) {
            ArrayList<SleepDetailSegment> parsed = new ArrayList<>();
            segments = parsed;
            for (h4.p_2 element : (ArrayList<h4.p_2>) details.a) {
                SleepDetailSegment segment = null;
                h4.r_2 obj = element != null ? element.e() : null;
                parse:
                {
                    if (obj == null) {
                        break parse;
                    }
                    h4.p_2 startNode = obj.o("start_min");
                    if (startNode == null) {
                        break parse;
                    }
                    int startMin = startNode.d();
                    h4.p_2 endNode = obj.o("end_min");
                    if (endNode == null) {
                        break parse;
                    }
                    int endMin = endNode.d();
                    h4.p_2 totalNode = obj.o("total_min");
                    if (totalNode == null) {
                        break parse;
                    }
                    int totalMin = totalNode.d();
                    String type;
                    // type must be an h4.s_2 holding a String or a Number. Anything else drops the
                    // whole segment.
                    if (obj.o("type") instanceof h4.s_2 && obj.o("type").f().a instanceof String) {
                        type = obj.o("type").i();
                    } else {
                        if (!(obj.o("type") instanceof h4.s_2) || !(obj.o("type").f().a instanceof Number)) {
                            break parse;
                        }
                        // older caches stored the type as a numeric code
                        switch (obj.o("type").d()) {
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
                    Integer typeCode = null;
                    // type_code wins. A numeric type is used as the code only when type_code is
                    // absent, so a string type without type_code gives a null code.
                    if (obj.o("type_code") instanceof h4.s_2 && obj.o("type_code").f().a instanceof Number) {
                        typeCode = obj.o("type_code").d();
                    } else if (obj.o("type") instanceof h4.s_2 && obj.o("type").f().a instanceof Number) {
                        typeCode = obj.o("type").d();
                    }
                    segment = new SleepDetailSegment(startMin, endMin, totalMin, type, typeCode);
                }
                if (segment != null) {
                    parsed.add(segment);
                }
            }
        } else {
            segments = n6.q_2.a;
        }
        // Missing totals read as 0, and a missing sleep object gives an all-zero snapshot with no
        // segments.
        h4.p_2 totalNode = sleep != null ? sleep.o("total_min") : null;
        int total = totalNode != null ? totalNode.d() : 0;
        h4.p_2 deepNode = sleep != null ? sleep.o("deep_min") : null;
        int deep = deepNode != null ? deepNode.d() : 0;
        h4.p_2 lightNode = sleep != null ? sleep.o("light_min") : null;
        int light = lightNode != null ? lightNode.d() : 0;
        h4.p_2 remNode = sleep != null ? sleep.o("rem_min") : null;
        int rem = remNode != null ? remNode.d() : 0;
        h4.p_2 awakeNode = sleep != null ? sleep.o("awake_min") : null;
        int awake = awakeNode != null ? awakeNode.d() : 0;
        return new SleepSnapshot(total, deep, light, rem, awake, segments);
    }

    public final synchronized void writeCache(h4.r_2 cache, String date) {
        File file = cacheFile(date);
        // The whole cache is serialised and replaces the file; nothing is appended.
        String json = gson.e(cache);
        u3.k_2.I(file, json);
    }

    public final void cacheSampleAt(int slot, int hr, String date) {
        // Slots 0..287 match the 5-minute interval_min of the default timing blocks, since 24 × 60
        // / 5 = 288. Heart rates 1..254 are accepted, and anything else is dropped silently.
        if (slot >= 0 && slot < 288 && hr > 0 && hr < 255) {
            updateCache(date, new SlotSampleUpdate(hr, slot, 0, this, date));
        }
    }

    public final File todayCacheFile() {
        String dateStr = dayFormat.format(new Date());
        return new File(context.getFilesDir(), "health_raw_" + dateStr + ".json");
    }

    public final synchronized boolean updateCache(String date, z6.l_2 block) {
        h4.r_2 cache = loadCache(date);
        // The block edits a freshly loaded copy. Returning false discards the edits and nothing is
        // written. Load, edit and write all run under this object's lock, so two updates of the
        // same day in this instance cannot lose each other's changes.
        if (!(Boolean) block.invoke(cache)) {
            return false;
        }
        cache.k(Boolean.TRUE);
        writeCache(cache, date);
        return true;
    }

    public final void cacheDailySteps(String date, int totalSteps, int distance, int calories) {
        boolean changed = updateCache(date, (z6.l_2) cacheObject -> {
            h4.r_2 cache = (h4.r_2) cacheObject;
            h4.r_2 steps = cache.q("steps");
            if (steps == null) {
                return false;
            }
            // Totals are overwritten, not added. A cache without a steps object is left unchanged,
            // and nothing is logged.
            steps.l("count", totalSteps);
            steps.l("distance_cm", distance);
            steps.l("calories_cal", calories);
            return true;
        });
        if (changed) {
            AppLog.d("HealthDataCache", "cache[" + date + "]: steps=" + totalSteps + " dist=" + distance + "cm cal=" + calories + "cal");
        }
    }

    public final void cacheHeartRate(int hr, String timestampFormatted) {
        // The day comes from the timestamp when its date has 10 characters. Otherwise today's file
        // is used.
        String datePart = i7.n_2.z0(10, timestampFormatted);
        if (datePart.length() != 10) {
            datePart = null;
        }
        String date = datePart == null ? todayKey() : datePart;
        if (mergeSamples("heart_rate", Collections.singletonList(new TimedIntSample(date, hr, timestampFormatted)))) {
            AppLog.d("HealthDataCache", "cache: heart_rate=" + hr + " at " + timestampFormatted);
        }
    }

    public final void appendExternalLog2(String fileName, String content) {
        try {
            // External app storage is preferred, with internal files as the fallback. Failures are
            // only logged and never reach the caller.
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            u3.k_2.i(new File(dir, fileName), content);
        } catch (Exception e) {
            AppLog.w("HealthDataCache", "appendExternalLog(" + fileName + ") failed: " + e.getMessage());
        }
    }

    public final void logForceEvict(String fileDate, boolean dirty) {
        String line = dateTimeFormat.format(new Date()) + "  date=" + fileDate + "  reason=force_evict_over_30d  dirty=" + dirty + "\n";
        appendExternalLog2("force_evict.log", line);
    }

    public final void logSleepGuard(String date, String reason, SleepSnapshot existing, SleepSnapshot incoming) {
        try {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, "sleep_guard.log");
            String line = dateTimeFormat.format(new Date()) + "  date=" + date + "  reason=" + reason + "  existing.total=" + existing.totalMin + "min  incoming.total=" + incoming.totalMin + "min  details: existing=" + existing.details.size() + " incoming=" + incoming.details.size() + "\n";
            u3.k_2.i(file, line);
        } catch (Exception e) {
            AppLog.w("HealthDataCache", "appendSleepGuardLog 失败: " + e.getMessage());
        }
    }

    public final String todayKey() {
        String today = dayFormat.format(new Date());
        return today;
    }

    public final List listDirtyKeys() {
        File[] listFiles = context.getFilesDir().listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<File> cacheFiles = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            if (i7.m_2.r0(name, "health_raw_", false) && i7.m_2.T(name, ".json")) {
                cacheFiles.add(file);
            }
        }
        ArrayList<String> dirtyKeys = new ArrayList<>();
        for (File file : cacheFiles) {
            String date = i7.m_2.j0(".json", i7.m_2.i0("health_raw_", file.getName()));
            String dirtyDate = null;
            try {
                h4.r_2 root = (h4.r_2) gson.b(u3.k_2.G(file));
                // Files without a dirty entry set to true, and files that cannot be read or
                // parsed, are left out.
                if (root == null || !root.a.containsKey("dirty") || !root.o("dirty").b()) {
                    date = null;
                }
                dirtyDate = date;
            } catch (Exception e) {
            }
            if (dirtyDate != null) {
                dirtyKeys.add(dirtyDate);
            }
        }
        return n6.o_2.A0(dirtyKeys);
    }

    public final File cacheFile(String date) {
        return new File(context.getFilesDir(), "health_raw_" + date + ".json");
    }

    public final String exportCacheJson() {
        h4.r_2 result;
        // Only the read of today's file is locked, and serialisation runs after the lock is
        // released. Nothing is written back, even when the default is returned.
        synchronized (this) {
            File file = todayCacheFile();
            if (file.exists()) {
                try {
                    result = (h4.r_2) gson.b(u3.k_2.G(file));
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
        String json = gson.e(result);
        return json;
    }

    public final boolean isDirty(String date) {
        h4.r_2 cache = loadCache(date);
        return cache.a.containsKey("dirty") && cache.o("dirty").b();
    }

    public final String nowTimestamp() {
        String timestamp = isoFormat.format(new Date());
        return timestamp;
    }

    public final List listCachedDates() {
        File[] listFiles = context.getFilesDir().listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<String> dates = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            String date;
            if (i7.m_2.r0(name, "health_raw_", false) && i7.m_2.T(name, ".json")) {
                date = i7.m_2.j0(".json", i7.m_2.i0("health_raw_", name));
            } else {
                date = null;
            }
            if (date != null) {
                dates.add(date);
            }
        }
        return n6.o_2.A0(n6.o_2.E0(n6.o_2.H0(dates)));
    }

    public final synchronized h4.r_2 loadCache(String date) {
        File file = cacheFile(date);
        h4.r_2 cache;
        if (file.exists()) {
            try {
                cache = (h4.r_2) gson.b(u3.k_2.G(file));
                // A null or unparsable file yields a fresh default in memory only. The file on
                // disk stays as it is until the next successful update overwrites it with
                // default-based content.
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

    public final int markAllCacheDirty() {
        File[] listFiles = context.getFilesDir().listFiles();
        int marked = 0;
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<File> cacheFiles = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            if (i7.m_2.r0(name, "health_raw_", false) && i7.m_2.T(name, ".json")) {
                cacheFiles.add(file);
            }
        }
        for (File file : cacheFiles) {
            String date = i7.m_2.j0(".json", i7.m_2.i0("health_raw_", file.getName()));
            try {
                h4.r_2 root = (h4.r_2) gson.b(u3.k_2.G(file));
                // Files already dirty, or unreadable, are skipped, so the count covers only the
                // files newly marked.
                if (root == null || root.a.containsKey("dirty") && root.o("dirty").b()) {
                    continue;
                }
                root.k(Boolean.TRUE);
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

    public final boolean mergeStressSamples(List list) {
        List stressSorted;
        // A list of zero or one sample skips sorting and filtering.
        if (list.size() <= 1) {
            stressSorted = list;
        } else {
            Comparator<TimedIntSample> byTime = (first, second) -> {
                Long firstTime = parseEpochSecond(first.time);
                Long secondTime = parseEpochSecond(second.time);
                // Identical references, including two nulls, compare equal. Times that cannot be
                // parsed sort before all others.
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
            List sorted = n6.o_2.B0(list, byTime);
            ArrayList<TimedIntSample> filtered = new ArrayList<>();
            stressSorted = filtered;
            for (TimedIntSample stressSample : (List<TimedIntSample>) sorted) {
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
        // droppedDup counts only the samples removed by the 10-second rule.
        int droppedDup = list.size() - stressSorted.size();
        boolean changed = mergeSamples("stress", stressSorted);
        if (changed || droppedDup > 0) {
            AppLog.d("HealthDataCache", "cache: stress merged=" + stressSorted.size() + " (incoming=" + list.size() + " droppedDup=" + droppedDup + ")");
        }
        return changed;
    }

    public final boolean mergeSamples(String key, List samples) {
        if (samples.isEmpty()) {
            return false;
        }
        List deduped = dedupeByKey(samples);
        // Today is fixed once per call, so a merge running across midnight still cleans the file
        // of the day it started on.
        String today = todayKey();
        LinkedHashMap<String, List<TimedIntSample>> grouped = new LinkedHashMap<>();
        for (TimedIntSample sample : (List<TimedIntSample>) deduped) {
            // Grouping uses each sample's own date, so one call can write several day files.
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
            boolean groupChange = updateCache(date, (z6.l_2) cacheObject -> {
                h4.r_2 cache = (h4.r_2) cacheObject;
                List existing = readSamples(cache, key);
                ArrayList<TimedIntSample> combined = new ArrayList<>((List<TimedIntSample>) existing);
                combined.addAll((List<TimedIntSample>) groupDeduped);
                List merged = dedupeByKey(combined);
                // A change is judged by count after deduplication, so duplicates already stored in
                // the file do not by themselves cause a rewrite. Incoming samples that are all
                // present already leave the file untouched.
                if (dedupeByKey(existing).size() == merged.size()) {
                    return false;
                }
                cache.j(key, toJsonSamples(merged));
                return true;
            });
            hasChange = hasChange || groupChange;
            // Once a sample is stored under its own day, the same time#value keys are removed from
            // today's file, so a sample first filed under today moves rather than being copied.
            // The two updates take the lock separately.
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
                    todayChange = updateCache(today, (z6.l_2) cacheObject -> {
                        h4.r_2 cache = (h4.r_2) cacheObject;
                        List existing = readSamples(cache, key);
                        ArrayList<TimedIntSample> remaining = new ArrayList<>();
                        for (TimedIntSample sample : (List<TimedIntSample>) existing) {
                            if (!incomingKeys.contains(sampleKey(sample))) {
                                remaining.add(sample);
                            }
                        }
                        if (remaining.size() == existing.size()) {
                            return false;
                        }
                        cache.j(key, toJsonSamples(remaining));
                        return true;
                    });
                }
                hasChange = hasChange || todayChange;
            }
        }
        return hasChange;
    }

    public final MergeResult mergeHistoryMetric(String date, String metric, h4.r_2 incoming, String deviceKey) {
        // The cached metric is read before the update and outside its lock.
        h4.r_2 cached = loadCache(date).q(metric);
        boolean cachedHasValues = hasPositiveValues(cached);
        MergeResult result;
        // Only positive numbers count as data, so an incoming metric of all zeros is handled like
        // an empty one.
        if (hasPositiveValues(incoming)) {
            result = !updateCache(date, new HistoryMetricUpdate(metric, this, incoming, deviceKey)) ? MergeResult.NO_CHANGE : MergeResult.MERGED;
        } else {
            DateFormat format = this.dateTimeFormat;
            // When the cache already holds positive values for the day, incoming data without any
            // is ignored and logged to ble_reset.log. The day file is not touched.
            if (cachedHasValues) {
                // an empty answer after a device reset must not wipe cached values
                String now = format.format(new Date());
                h4.o_2 cachedValues;
                int cachedSize;
                if (cached != null && (cachedValues = cached.p("values")) != null) {
                    cachedSize = cachedValues.a.size();
                } else {
                    cachedSize = 0;
                }
                h4.o_2 incomingValues = incoming.p("values");
                String line = now + "  date=" + date + "  metric=" + metric + "  reason=ble_reset_skip  cache.values_size=" + cachedSize
                        + "  incoming.values_size=" + (incomingValues != null ? incomingValues.a.size() : 0) + "\n";
                appendExternalLog2("ble_reset.log", line);
                result = MergeResult.SKIPPED_RESET;
            } else {
                // With neither side holding values, the update still runs, and EMPTY_DAY is
                // returned whether or not it wrote anything.
                updateCache(date, new HistoryMetricUpdate(metric, incoming, this, deviceKey));
                String line = format.format(new Date()) + "  date=" + date + "  metric=" + metric + "  reason=empty_day_marked_done\n";
                appendExternalLog2("empty_day.log", line);
                result = MergeResult.EMPTY_DAY;
            }
        }
        return result;
    }

    // Moves the samples of one metric into the cache file of the day they belong to.
    public final boolean mergeAcrossDates(String key, List dates) {
        LinkedHashMap<String, h4.r_2> cachesByDate = new LinkedHashMap<>();
        LinkedHashMap<String, LinkedHashMap<String, TimedIntSample>> samplesByDate = new LinkedHashMap<>();
        // The first pass files each sample under the day it belongs to, keeping the first of equal
        // time#value keys.
        for (String date : (List<String>) dates) {
            h4.r_2 cache = loadCache(date);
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
        // Every listed date is revisited along with every sample date, so a listed file whose
        // samples all belong to other days ends with an empty array.
        List allDates = n6.o_2.A0(n6.o_2.E0(n6.o_2.H0(n6.o_2.z0(sampleDates, dates))));
        boolean changed = false;
        for (String date : (List<String>) allDates) {
            h4.r_2 cache = cachesByDate.get(date);
            if (cache == null) {
                cache = loadCache(date);
            }
            List cachedSamples = readSamples(cache, key);
            LinkedHashMap<String, TimedIntSample> inner = samplesByDate.get(date);
            Collection<TimedIntSample> values;
            List merged;
            if (inner != null && (values = inner.values()) != null) {
                merged = n6.o_2.E0(values);
            } else {
                merged = n6.q_2.a;
            }
            ArrayList<String> cachedKeys = new ArrayList<>(cachedSamples.size());
            for (TimedIntSample sample : (List<TimedIntSample>) cachedSamples) {
                cachedKeys.add(sampleKey(sample));
            }
            ArrayList<String> mergedKeys = new ArrayList<>(merged.size());
            for (TimedIntSample sample : (List<TimedIntSample>) merged) {
                mergedKeys.add(sampleKey(sample));
            }
            // Keys are compared in order, so a change in order alone rewrites the file.
            if (cachedKeys.equals(mergedKeys) && cachedSamples.size() == merged.size()) {
                continue;
            }
            cache.j(key, toJsonSamples(merged));
            cache.k(Boolean.TRUE);
            writeCache(cache, date);
            changed = true;
        }
        return changed;
    }
}
