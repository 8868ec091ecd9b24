package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.VibratorManager;
import android.provider.Settings;
import android.view.WindowInsetsController;

import com.weltevel.app.ui.MainActivity;
import com.weltevel.app.update.ApkDownloadService;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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

    private static JSONObject data(String json) throws Exception {
        return new JSONObject(json).getJSONObject("data");
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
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

    @Test
    public void downloadNeedsAUrlAndStatusMatchesTheDownloadedSha256() throws Exception {
        assertEquals(3003, reply(system.downloadApk("{\"url\":\"\"}")).getInt("code"));
        assertEquals("started", data(system.downloadApk("{\"url\":\"http://127.0.0.1:1/a.apk\",\"sha256\":\"ab12\"}")).getString("state"));
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("ab12", service.getStringExtra("sha256"));

        assertFalse(data(system.getDownloadedApkStatus("{\"sha256\":\"ab12\"}")).getBoolean("ready"));
        downloaded("ab12");
        assertTrue(data(system.getDownloadedApkStatus("{\"sha256\":\"AB12\"}")).getBoolean("ready"));
        assertFalse(data(system.getDownloadedApkStatus("{\"sha256\":\"cd34\"}")).getBoolean("ready"));
    }

    private void downloaded(String sha256) throws Exception {
        File apk = activity.getApkDownloader().apkFile();
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        activity.getApkDownloader().downloadedSha256 = sha256;
    }

    @Test
    public void installApkAsksForUnknownSourcesThenOpensTheInstaller() throws Exception {
        downloaded("ab12");
        assertEquals(0, reply(system.installApk("{}")).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        system.installApk("{}");
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
    }

    @Test
    public void notificationPermissionRequestShowsTheRationaleOrAnswersThePage() throws Exception {
        assertTrue(data(system.requestNotificationPermission("{\"reason\":\"ring alerts\"}")).getBoolean("pending"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        system.requestNotificationPermission("{}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"onNotificationPermissionResult\", {detail: {\"granted\":true,\"status\":\"granted\"}"));
    }

    @Test
    public void exactAlarmStatusFollowsTheGrantAndTheRequestOpensItsSettings() throws Exception {
        assertEquals("not_granted", data(system.getScheduleExactAlarmStatus("{}")).getString("status"));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals("granted", data(system.getScheduleExactAlarmStatus("{}")).getString("status"));
        assertTrue(data(system.requestScheduleExactAlarm("{}")).getBoolean("opened"));
        Intent started = nextStarted();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void shareOpensAChooserAndAFailureAnswers3002() throws Exception {
        system.systemShare("{\"title\":\"PlayRing\",\"text\":\"score 88\",\"url\":\"https://example.org/s/1\"}");
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("score 88\nhttps://example.org/s/1", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(3002, reply(system.systemShare("{\"text\":\"x\"}")).getInt("code"));
    }

    @Test
    public void hapticAndBluetoothSettingsReachTheDevice() throws Exception {
        UnifiedBridge playRing = (UnifiedBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRing");
        assertEquals(0, reply(playRing.call("hapticFeedback", "{\"type\":\"heavy\"}")).getInt("code"));
        assertEquals(50, shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator()).getMilliseconds());
        assertTrue(data(system.openBluetoothSettings("{}")).getBoolean("opened"));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void localeIsSetForTheAppAndABlankCodeIsRefused() throws Exception {
        assertEquals(3003, reply(system.setLocale("{\"code\":\" \"}")).getInt("code"));
        assertEquals("en-US", data(system.setLocale("{\"code\":\" en-US \"}")).getString("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en-US", data(system.getLocale("{}")).getString("code"));
    }

    @Test
    public void statusBarStyleSetsTheIconAppearance() throws Exception {
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        system.syncStatusBar("{\"style\":\"dark\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(light, activity.getWindow().getInsetsController().getSystemBarsAppearance() & light);
        system.syncStatusBar("{\"style\":\"light\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getInsetsController().getSystemBarsAppearance() & light);
    }
}
