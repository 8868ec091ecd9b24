package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.health.sync.HealthDataCache;
import app.health.sync.TimedIntSample;

import com.weltevel.app.ui.MainActivity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingUploadTest {

    @Test
    public void dirtyDayIsPendingUntilThePageClearsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceBridge device = (DeviceBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingDevice");
        HealthDataCache cache = device.healthDataCache;
        String day = "2026-01-05";
        cache.mergeSamples("spo2", Collections.singletonList(new TimedIntSample(day, 97, day + "T08:00:00+00:00")));

        JSONObject pending = new JSONObject(device.getPendingUploadData()).getJSONObject("data");
        assertTrue(pending.getJSONArray("dirty_dates").toString().contains(day));
        JSONObject item = pending.getJSONArray("items").getJSONObject(0);
        assertEquals(day, item.getString("date"));
        assertFalse(item.getJSONObject("raw_data").has("_meta"));

        assertEquals(0, new JSONObject(device.clearUploadedData("{\"date\":\"" + day + "\"}")).getInt("code"));
        assertFalse(cache.listDirtyKeys().contains(day));
        // a later change makes the day pending again
        cache.mergeSamples("spo2", Collections.singletonList(new TimedIntSample(day, 95, day + "T09:00:00+00:00")));
        assertTrue(cache.listDirtyKeys().contains(day));
    }
}
