package app.health.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthDataCacheTest {
    private static final String DAY = "2026-01-05";
    private HealthDataCache cache;

    @Before
    public void setUp() {
        cache = new HealthDataCache(RuntimeEnvironment.getApplication());
    }

    private static JsonObject timing(int... values) {
        JsonObject metric = new JsonObject();
        metric.addProperty("start_time", 0L);
        metric.addProperty("interval_min", 5);
        JsonArray array = new JsonArray();
        for (int v : values) {
            array.add(v);
        }
        metric.add("values", array);
        return metric;
    }

    @Test
    public void allZeroHistoryNeverWipesStoredValues() {
        assertEquals(MergeResult.MERGED, cache.mergeHistoryMetric(DAY, "hrv_timing", timing(0, 41, 38), "ring-1"));
        assertEquals(MergeResult.SKIPPED_RESET, cache.mergeHistoryMetric(DAY, "hrv_timing", timing(0, 0, 0), "ring-1"));

        JsonObject stored = cache.loadCache(DAY);
        assertEquals("[0,41,38]", stored.getAsJsonObject("hrv_timing").get("values").toString());
        assertTrue(stored.getAsJsonObject("_meta").getAsJsonObject("history_done").has("hrv_timing"));
        File log = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ble_reset.log");
        assertTrue(log.exists());
        // an empty day with nothing stored is still marked done
        assertEquals(MergeResult.EMPTY_DAY, cache.mergeHistoryMetric("2026-01-06", "hrv_timing", timing(0, 0), "ring-1"));
        assertTrue(cache.loadCache("2026-01-06").getAsJsonObject("_meta").getAsJsonObject("history_done").has("hrv_timing"));
    }

    @Test
    public void emptySleepNeverReplacesStoredSleep() {
        SleepSnapshot totalsOnly = new SleepSnapshot(100, 100, 0, 0, 0, Collections.emptyList());
        assertTrue(cache.updateCache(DAY, new SleepMergeAction(cache, totalsOnly, DAY, "d", "s", "t", 1)));
        SleepSnapshot empty = new SleepSnapshot(0, 0, 0, 0, 0, Collections.emptyList());
        assertFalse(cache.updateCache(DAY, new SleepMergeAction(cache, empty, DAY, "d", "s", "t", 1)));
        assertEquals(totalsOnly, HealthDataCache.readSleep(cache.loadCache(DAY)));

        // a snapshot without details keeps the stored details
        List<SleepDetailSegment> details = Collections.singletonList(new SleepDetailSegment(0, 90, 90, "deep", 2));
        SleepSnapshot night = new SleepSnapshot(90, 90, 0, 0, 0, details);
        assertTrue(cache.updateCache(DAY, new SleepMergeAction(cache, night, DAY, "d", "s", "t", 1)));
        assertTrue(cache.updateCache(DAY, new SleepMergeAction(cache, totalsOnly, DAY, "d", "s", "t", 1)));
        SleepSnapshot stored = HealthDataCache.readSleep(cache.loadCache(DAY));
        assertEquals(100, stored.totalMin);
        assertEquals(details, stored.details);
        // fill-only mode leaves a stored night alone
        assertFalse(cache.updateCache(DAY, new SleepMergeAction(cache, night, DAY, "d", "s", "t", 0)));
    }

    @Test
    public void changedDaysAreDirtyAndSamplesMoveToTheirOwnDay() {
        assertTrue(cache.listDirtyKeys().isEmpty());
        String today = cache.todayKey();
        TimedIntSample old = new TimedIntSample(DAY, 72, DAY + "T08:00:00+00:00");
        // a sample first filed under today moves to its own day
        assertTrue(cache.mergeSamples("heart_rate", Collections.singletonList(new TimedIntSample(today, 72, old.time))));
        assertTrue(cache.mergeSamples("heart_rate", Arrays.asList(old, old)));

        assertEquals(1, HealthDataCache.readSamples(cache.loadCache(DAY), "heart_rate").size());
        assertTrue(HealthDataCache.readSamples(cache.loadCache(today), "heart_rate").isEmpty());
        assertEquals(Arrays.asList(DAY, today), cache.listDirtyKeys());
        // nothing new: no rewrite
        assertFalse(cache.mergeSamples("heart_rate", Collections.singletonList(old)));

        // a late sample in an open day's file joins the samples its own, already sent day holds
        TimedIntSample stored = new TimedIntSample(DAY, 30, DAY + "T08:00:00+00:00");
        TimedIntSample late = new TimedIntSample(DAY, 45, DAY + "T09:00:00+00:00");
        JsonObject sent = HealthDataCache.createDefaultCache();
        sent.add("stress", HealthDataCache.toJsonSamples(Collections.singletonList(stored)));
        cache.writeCache(sent, DAY);
        JsonObject open = HealthDataCache.createDefaultCache();
        open.add("stress", HealthDataCache.toJsonSamples(Collections.singletonList(late)));
        cache.writeCache(open, today);
        assertTrue(cache.mergeAcrossDates("stress", Collections.singletonList(today)));
        assertEquals(Arrays.asList(stored, late), HealthDataCache.readSamples(cache.loadCache(DAY), "stress"));
        assertTrue(HealthDataCache.readSamples(cache.loadCache(today), "stress").isEmpty());
    }

    @Test
    public void evictionKeepsUnsentDaysUntilThirtyDays() {
        java.time.LocalDate today = java.time.LocalDate.now();
        String oldClean = today.minusDays(9).toString();
        String oldDirty = today.minusDays(10).toString();
        String stale = today.minusDays(31).toString();
        String recent = today.minusDays(2).toString();
        for (String day : Arrays.asList(oldClean, oldDirty, stale, recent)) {
            JsonObject root = HealthDataCache.createDefaultCache();
            root.addProperty("dirty", !day.equals(oldClean));
            cache.writeCache(root, day);
        }
        List removed = HealthDataCache.evictOldCaches(cache);

        assertEquals(2, removed.size());
        assertFalse(cache.cacheFile(oldClean).exists());
        assertFalse(cache.cacheFile(stale).exists());
        assertTrue(cache.cacheFile(oldDirty).exists());
        assertTrue(cache.cacheFile(recent).exists());
    }
}
