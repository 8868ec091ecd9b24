package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;

import com.weltevel.app.sync.DataSyncService;
import com.weltevel.app.ui.MainActivity;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 6: scan, connect and configure through PlayRingDevice on the simulated ring. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class DeviceBridgeRingTest {
    private DeviceBridge device;
    private MainActivity activity;

    @Before
    public void start() {
        RecordingWebView.scripts.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        device = (DeviceBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingDevice");
        settle(100);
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

    private static int code(String reply) throws Exception {
        return new JSONObject(reply).getInt("code");
    }

    @Test
    public void scanWithoutPermissionAsksAndWithoutBluetoothFails() throws Exception {
        assertEquals(2002, code(device.startBleScan()));
        grantBle();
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
        grantBle();
        ((SystemBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem")).notifyPrivacyConsentAccepted();
        settle(100);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DataSyncService.class, service).create().startCommand(0, 1);
        device.connectDevice("{\"address\":\"C0:FF:EE:00:00:01\"}");
        settle(1500);

        assertEquals(0, code(device.startMeasureHeartRate()));
        settle(6000);
        assertTrue(RecordingWebView.events("onHealthData").toString(),
                RecordingWebView.events("onHealthData").toString().contains("\"type\":\"heart_rate\",\"value\":72"));
        assertEquals(72, new JSONObject(device.getRealtimeData()).getJSONObject("data").getInt("heart_rate"));

        device.getSupportedTrainingTypes();
        settle(1000);
        assertEquals("[{\"success\":true,\"types\":[0,1,2,5,7]}]", RecordingWebView.events("onSupportedTrainingTypes").toString());
    }
}
