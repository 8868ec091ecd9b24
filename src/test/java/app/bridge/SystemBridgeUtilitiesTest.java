package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import com.weltevel.app.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 7 (device utilities and permissions) through PlayRingSystem. */
@RunWith(RobolectricTestRunner.class)
public class SystemBridgeUtilitiesTest {
    private MainActivity activity;
    private SystemBridge system;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        system = (SystemBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject reply(String json) throws Exception {
        return new JSONObject(json);
    }

    @Test
    public void notificationPermissionStatusFollowsTheGrant() throws Exception {
        assertEquals("not_granted", reply(system.getNotificationPermissionStatus("{}")).getJSONObject("data").getString("status"));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals("granted", reply(system.getNotificationPermissionStatus("{}")).getJSONObject("data").getString("status"));
    }

    @Test
    public void clipboardIsReadAndCleared() throws Exception {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "ring-42"));
        assertEquals("ring-42", reply(system.readClipboard()).getJSONObject("data").getString("text"));
        system.clearClipboard();
        assertTrue(reply(system.readClipboard()).getJSONObject("data").isNull("text"));
    }

    @Test
    public void externalUrlOpensAViewIntentAndEmptyUrlIsRefused() throws Exception {
        assertEquals(3003, reply(system.openExternalUrl("{\"url\":\"\"}")).getInt("code"));
        assertEquals(0, reply(system.openExternalUrl("{\"url\":\"https://example.org/app\"}")).getInt("code"));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/app", started.getDataString());
    }

    @Test
    public void exitAppFinishesTheTask() throws Exception {
        assertEquals(0, reply(system.exitApp("{}")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
