package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import app.permission.PermissionRationaleSheet;

import com.weidu.smartring.android.R;
import com.weltevel.app.sync.DataSyncService;
import com.weltevel.app.ui.MainActivity;

import gattconnection.GattConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ringsim.SimRing;

/** Issue 6: the ring jobs through PlayRingDevice on the simulated ring (stubs/ring/ring.properties). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class DeviceBridgeRingTest {
    private static final String RING = "{\"address\":\"C0:FF:EE:00:00:01\"}";
    private DeviceBridge device;
    private MainActivity activity;
    private File settings;

    @Before
    public void start() throws Exception {
        RecordingWebView.scripts.clear();
        // The ring of the settings file, only quicker: connected at once, a spot measurement in 1 s.
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(SimRing.DEFAULT_SETTINGS)) {
            props.load(in);
        }
        props.setProperty("connect.ms", "0");
        props.setProperty("measure.seconds", "1");
        settings = File.createTempFile("ring", ".properties");
        try (FileOutputStream out = new FileOutputStream(settings)) {
            props.store(out, null);
        }
        System.setProperty(SimRing.SETTINGS_PROPERTY, settings.getPath());
        SimRing.reload();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        device = (DeviceBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingDevice");
        settle(100);
    }

    @After
    public void stop() {
        System.clearProperty(SimRing.SETTINGS_PROPERTY);
        SimRing.reload();
        settings.delete();
    }

    private static void settle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void grantBle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** OK on the rationale sheet, then the user grants the system's request. */
    private void confirmAndGrant() {
        settle(100);
        PermissionRationaleSheet sheet = (PermissionRationaleSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("PermissionRationaleSheet");
        sheet.getDialog().findViewById(R.id.confirmButton).performClick();
        settle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        grantBle();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle(100);
    }

    private static int code(String reply) throws Exception {
        return new JSONObject(reply).getInt("code");
    }

    private static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /** Runs the looper (its clock four times the wall clock) until the page has had this event more than `after` times. */
    private static JSONObject await(String name, int after) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (RecordingWebView.events(name).size() <= after) {
            assertTrue("waiting for " + name, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return new JSONObject(RecordingWebView.events(name).get(after));
    }

    private static void bluetooth(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        settle(100);
    }

    /** The page accepts the privacy policy (DataSyncService starts), connects, and the refresh after connecting ends. */
    private void connectWithSync() throws Exception {
        grantBle();
        ((SystemBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem")).notifyPrivacyConsentAccepted();
        settle(100);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DataSyncService.class, service).create().startCommand(0, 1);
        assertEquals(0, code(device.connectDevice(RING)));
        await("onHistoryDataReady", 0);
    }

    /** Starts a spot measurement and returns the onHealthData it gives. */
    private static JSONObject measure(Callable<String> start, String type) throws Exception {
        List<String> before = healthData(type);
        assertEquals(0, code(start.call()));
        long end = System.currentTimeMillis() + 60_000;
        while (healthData(type).size() == before.size()) {
            assertTrue("waiting for " + type, System.currentTimeMillis() < end);
            await("onHealthData", RecordingWebView.events("onHealthData").size());
        }
        return new JSONObject(healthData(type).get(before.size()));
    }

    private static List<String> healthData(String type) {
        List<String> found = new ArrayList<>();
        for (String event : RecordingWebView.events("onHealthData")) {
            if (event.contains("\"type\":\"" + type + "\"")) found.add(event);
        }
        return found;
    }

    private static JSONObject last(JSONArray array) throws Exception {
        return array.getJSONObject(array.length() - 1);
    }

    @Test
    public void firstScanAsksForThePermissionsAndTheRetryFindsTheRings() throws Exception {
        assertEquals(2002, code(device.startBleScan()));
        confirmAndGrant();
        settle(1000);
        List<String> scans = RecordingWebView.events("onBleScanResult");
        assertFalse(scans.isEmpty());
        String last = scans.get(scans.size() - 1);
        assertTrue(last, last.contains("C0:FF:EE:00:00:01") && last.contains("C0:FF:EE:00:00:02"));
    }

    @Test
    public void scanWithoutLocationOrBluetoothFails() throws Exception {
        grantBle();
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals(2003, code(device.startBleScan()));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        assertEquals(1001, code(device.startBleScan()));
    }

    @Test
    public void scanConnectAndConfigureOnce() throws Exception {
        grantBle();
        assertEquals(0, code(device.startBleScan()));
        settle(1000);
        List<String> scans = RecordingWebView.events("onBleScanResult");
        String last = scans.get(scans.size() - 1);
        assertTrue(last, last.contains("\"name\":\"PlayRing R1\",\"address\":\"C0:FF:EE:00:00:01\",\"rssi\":-48"));
        assertTrue(last, last.contains("\"address\":\"C0:FF:EE:00:00:02\""));
        device.stopBleScan();

        assertEquals(1003, code(device.connectDevice("{\"address\":\"\"}")));
        assertEquals(0, code(device.connectDevice("{\"address\":\"C0:FF:EE:00:00:01\"}")));
        settle(1500);
        List<String> states = RecordingWebView.events("onDeviceStateChange");
        assertTrue(states.toString(), states.get(states.size() - 1).contains("\"state\":\"connected\",\"deviceId\":\"C0:FF:EE:00:00:01\""));
        assertTrue(new JSONObject(device.getDeviceStatus()).getJSONObject("data").getBoolean("connected"));

        assertTrue(new JSONObject(device.configureNewlyBoundDevice()).getJSONObject("data").getBoolean("pending"));
        settle(1500);
        assertEquals("[{\"success\":true,\"alreadyConfigured\":false,\"address\":\"C0:FF:EE:00:00:01\"}]",
                RecordingWebView.events("onDeviceConfigured").toString());
        assertTrue(new JSONObject(device.configureNewlyBoundDevice()).getJSONObject("data").getBoolean("alreadyConfigured"));

        device.disconnectDevice();
        settle(100);
        assertTrue(RecordingWebView.events("onDeviceStateChange").toString().endsWith("\"state\":\"disconnected\",\"deviceId\":\"\",\"battery\":-1}]"));
    }

    @Test
    public void afterConsentTheSyncServiceListensForMeasurementsAndTrainingTypes() throws Exception {
        connectWithSync();

        assertEquals(72, measure(device::startMeasureHeartRate, "heart_rate").getInt("value"));
        assertEquals(72, new JSONObject(device.getRealtimeData()).getJSONObject("data").getInt("heart_rate"));

        device.getSupportedTrainingTypes();
        assertEquals("{\"success\":true,\"types\":[0,1,2,5,7]}", await("onSupportedTrainingTypes", 0).toString());
    }

    @Test
    public void bluetoothStateAndPermissionReachThePage() throws Exception {
        assertTrue(data(device.getBluetoothEnabled("{}")).getBoolean("enabled"));
        bluetooth(false);
        assertFalse(data(device.getBluetoothEnabled("{}")).getBoolean("enabled"));
        bluetooth(true);
        assertEquals("[{\"enabled\":true}, {\"enabled\":false}, {\"enabled\":true}]",
                RecordingWebView.events("onBluetoothStateChange").toString());

        // Not granted: the rationale sheet, then the system's request, then the result to the page.
        assertTrue(data(device.requestBlePermissions()).getBoolean("pending"));
        confirmAndGrant();
        // (MainActivity hands the grant to both of its pending callbacks, and both answer the page)
        assertEquals("{\"granted\":true,\"alreadyGranted\":false}", await("onBlePermissionResult", 0).toString());
        assertTrue(data(device.requestBlePermissions()).getBoolean("alreadyGranted"));
    }

    @Test
    public void spotMeasurementsGiveTheRingsValuesAndFillTodaysCache() throws Exception {
        assertEquals(1003, code(device.startMeasureBloodOxygen()));
        connectWithSync();

        assertEquals(0, code(device.startMeasureHeartRate()));
        assertEquals(1005, code(device.startMeasureBloodOxygen()));
        settle(200);
        assertEquals(0, code(device.stopMeasureHeartRate()));
        JSONObject spo2 = measure(device::startMeasureBloodOxygen, "spo2");
        assertEquals(98, spo2.getInt("value"));
        assertEquals("percent", spo2.getString("unit"));
        JSONObject pressure = measure(device::startMeasureBloodPressure, "blood_pressure");
        assertEquals("118/76 mmHg", pressure.getInt("sbp") + "/" + pressure.getInt("dbp") + " " + pressure.getString("unit"));
        assertEquals("32 score", measure(device::startMeasureStress, "stress").getInt("value") + " score");
        JSONObject hrv = measure(device::startMeasureHrv, "hrv");
        assertEquals("45 ms", hrv.getInt("value") + " " + hrv.getString("unit"));
        JSONObject temp = measure(device::startMeasureTemp, "body_temp");
        assertEquals("36.6 celsius", (float) temp.getDouble("value") + " " + temp.getString("unit"));
        // the stopped heart-rate measurement never reported
        assertTrue(healthData("heart_rate").isEmpty());

        JSONObject today = data(device.getHealthDataCache());
        assertEquals(98, last(today.getJSONArray("spo2")).getInt("value"));
        assertEquals(118, last(today.getJSONArray("blood_pressure")).getInt("sbp"));
        assertEquals(32, last(today.getJSONArray("stress")).getInt("value"));
        assertEquals(45, last(today.getJSONArray("hrv")).getInt("value"));
        assertTrue(today.getJSONObject("temp_timing").getJSONArray("values").toString().contains("36.6"));
        assertEquals("{\"heart_rate\":null,\"spo2\":98,\"steps\":5400,\"hrv\":45,\"body_temp\":36.6,\"stress\":32,"
                + "\"blood_pressure_sbp\":118,\"blood_pressure_dbp\":76,\"sleep_duration\":null}",
                data(device.getRealtimeData()).toString());
    }

    @Test
    public void refreshFillsTheCacheTheGettersRead() throws Exception {
        connectWithSync();
        assertEquals(0, code(device.refreshDeviceData()));
        assertTrue(await("onRefreshComplete", 0).getBoolean("success"));
        assertEquals(10, RecordingWebView.events("onRefreshProgress").size());
        assertFalse(RecordingWebView.events("onSliceReady").isEmpty());

        JSONObject today = data(device.getHealthDataCache());
        assertEquals(76, data(device.getBattery()).getInt("level"));
        assertEquals(5400, data(device.getCurrentSteps()).getInt("count"));
        assertEquals(95 + 230 + 85, data(device.getSleepDetail()).getInt("total_min"));
        assertEquals(today.getJSONObject("sleep").toString(), data(device.getSleepDetail()).toString());
        assertEquals(today.getJSONObject("heart_rate_timing").toString(), data(device.getTimingHeartRate()).toString());
        assertEquals(today.getJSONObject("temp_timing").toString(), data(device.getTimingTemp()).toString());
        assertEquals(today.getJSONObject("hrv_timing").toString(), data(device.getTimingHrv()).toString());
        assertTrue(data(device.getTimingHeartRate()).getJSONArray("values").getInt(0) > 0);
        assertEquals(32, last(new JSONObject(device.getHistoryStress()).getJSONArray("data")).getInt("value"));
        assertEquals(98, last(new JSONObject(device.getHistorySpo2()).getJSONArray("data")).getInt("value"));

        assertEquals(3001, code(device.clearUploadedData("{\"date\":\"\"}")));
        String date = today.getString("sleep_business_date");
        assertTrue(new File(activity.getFilesDir(), "health_raw_" + date + ".json").exists());
        assertEquals(0, code(device.clearUploadedData("{\"date\":\"" + date + "\"}")));
        assertEquals(1, data(device.markAllCacheDirty("{}")).getInt("count"));
    }

    @Test
    public void workoutStartsPausesReportsItsStateAndEnds() throws Exception {
        String run = "{\"type\":1,\"goalsType\":0,\"goalsValue\":0}";
        assertEquals(1003, code(device.startWorkout(run)));
        connectWithSync();
        assertEquals(3003, code(device.startWorkout("{\"type\":-3,\"goalsType\":0,\"goalsValue\":0}")));

        assertEquals(0, code(device.startWorkout(run)));
        assertTrue(await("onWorkoutStarted", 0).getBoolean("success"));
        // A second start while the first runs starts a new training; the first goes into history
        // (a second later, so that the history's pick by start time tells the two apart).
        Thread.sleep(1100);
        assertEquals(0, code(device.startWorkout("{\"type\":5,\"goalsType\":\"time\",\"goalsValue\":30}")));
        JSONObject started = await("onWorkoutStarted", 1);
        assertTrue(started.toString(), started.getBoolean("success"));
        device.sendWorkoutState("{\"state\":\"PAUSE\"}");
        assertEquals("PAUSE", await("onWorkoutStateChanged", 0).getString("state"));
        device.getTrainingState("{}");
        JSONObject state = await("onTrainingStateReady", 0);
        assertEquals("5 paused " + started.getString("session_id"),
                state.getInt("type") + " " + state.getString("ui_state") + " " + state.getString("session_id"));
        device.sendWorkoutState("{\"state\":\"RESUME\"}");
        assertTrue(await("onWorkoutStateChanged", 1).getBoolean("success"));
        device.sendWorkoutState("{\"state\":\"END\"}");
        assertEquals("END", await("onWorkoutStateChanged", 2).getString("state"));

        device.getHistoryTraining();
        JSONObject training = await("onHistoryTrainingReady", 0).getJSONArray("trainings").getJSONObject(0);
        assertEquals(5, training.getInt("type"));
        assertTrue(Math.abs(started.getLong("started_at") - training.getLong("started_at")) < 2000);
    }

    @Test
    public void reconnectsAfterTheLinkDrops() throws Exception {
        connectWithSync();
        int before = RecordingWebView.events("onDeviceStateChange").size();
        // The ring goes out of range: the phone's GATT reports the link down.
        shadowOf(GattConnection.INSTANCE.gatt).notifyDisconnection("C0:FF:EE:00:00:01");
        JSONObject state = await("onDeviceStateChange", before);
        assertEquals("disconnected", state.getString("state"));
        while (!"connected".equals(state.getString("state")) || state.getInt("battery") <= 0) {
            state = await("onDeviceStateChange", ++before);
        }
        assertEquals("C0:FF:EE:00:00:01", state.getString("deviceId"));
    }
}
