package com.weltevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.bridge.SystemBridge;
import app.permission.AppLog;
import app.bridge.UnifiedBridge;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Issue 5: the app starts as Android starts it and the page reaches its four JS objects. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private static final String PACK_URL = "https://appassets.androidplatform.net/offline/index.html";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView web;
    private SystemBridge system;
    private UnifiedBridge playRing;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        WebView webView = activity.webView;
        web = shadowOf(webView);
        system = (SystemBridge) web.getJavascriptInterface("PlayRingSystem");
        playRing = (UnifiedBridge) web.getJavascriptInterface("PlayRing");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject data(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        assertEquals(reply, 0, json.getInt("code"));
        return json.optJSONObject("data");
    }

    @Test
    public void startInstallsPackLoadsItAndRegistersTheBridges() throws Exception {
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        assertEquals(6, nm.getNotificationChannels().size());
        assertNotNull(nm.getNotificationChannel("channel_health_alert"));
        File pack = new File(activity.getFilesDir(), "offline_pack");
        assertTrue(new File(pack, "index.html").length() > 0);
        assertEquals("1.0.0-offline", new JSONObject(new String(java.nio.file.Files.readAllBytes(
                new File(pack, "version.json").toPath()))).getString("version"));
        assertEquals(PACK_URL, web.getLastLoadedUrl());
        for (String name : new String[] {"PlayRingDevice", "PlayRingSystem", "PlayRingPayment", "PlayRing"}) {
            assertNotNull(name, web.getJavascriptInterface(name));
        }
        JSONObject info = data(system.getH5RuntimeInfo());
        assertEquals("OFFLINE_ONLY", info.getString("effectiveMode"));
        assertEquals("offline_pack", info.getString("currentSource"));
        assertEquals("1.0.0-offline", info.getJSONObject("offlinePack").getString("installedVersion"));
    }

    @Test
    public void loadModeIsStoredButTheOfflineOnlyBuildLoadsThePackAgain() throws Exception {
        JSONObject switched = data(system.setH5LoadMode("{\"mode\":\"OFFLINE_FIRST\"}"));
        assertEquals("OFFLINE_FIRST", switched.getString("manualMode"));
        assertEquals("OFFLINE_FIRST", data(system.getH5LoadMode("{}")).getString("effectiveMode"));
        // An unknown name counts as AUTO.
        assertEquals("AUTO", data(system.setH5LoadMode("{\"mode\":\"nonsense\"}")).getString("manualMode"));
        system.setH5LoadMode("{\"mode\":\"REMOTE_ONLY\"}");
        data(system.reloadH5("{}"));
        idle();
        JSONObject mode = data(system.getH5LoadMode("{}"));
        assertEquals("OFFLINE_ONLY", mode.getString("defaultMode"));
        assertEquals("AUTO", mode.getString("manualMode"));
        assertEquals("OFFLINE_ONLY", mode.getString("effectiveMode"));
        assertEquals(PACK_URL, web.getLastLoadedUrl());

        JSONObject cleared = data(system.clearOfflinePack("{}"));
        assertFalse(cleared.getJSONObject("offlinePack").getBoolean("valid"));
        assertFalse(new File(activity.getFilesDir(), "offline_pack").exists());
    }

    @Test
    public void backGoesToThePageAndMovesTheTaskBackWhenNotConsumed() throws Exception {
        system.setBackInterceptable("{\"canIntercept\":true}");
        back();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"onAndroidBack\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"backId\":1,\"canInterceptHint\":true"));
        data(system.notifyBackConsumed("{\"backId\":1,\"consumed\":true}"));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        data(system.notifyBackConsumed("{\"backId\":1,\"consumed\":false}"));
        idle();
        assertFalse("a stale ack is dropped", shadowOf(activity).isTaskMovedToBack());

        back();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"backId\":2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("no answer in 1200 ms", shadowOf(activity).isTaskMovedToBack());
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void pushOpenReachesThePageAndIsConsumedOnce() throws Exception {
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("jpush_extras", "{\"type\":\"alert\"}"));
        idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"onPushOpen\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"type\":\"alert\""));
        JSONObject first = new JSONObject(system.consumePendingPushOpen("{}"));
        assertEquals("alert", first.getJSONObject("data").getString("type"));
        assertTrue(first.getJSONObject("data").has("opened_at"));
        assertTrue(new JSONObject(system.consumePendingPushOpen("{}")).isNull("data"));
    }

    @Test
    public void playRingCallRoutesByName() throws Exception {
        assertEquals(data(system.getH5LoadMode("{}")).toString(), data(playRing.call("getH5LoadMode", "{}")).toString());
        assertTrue(data(playRing.call("getH5RuntimeInfo", "{}")).has("offlinePack"));
        assertTrue(data(playRing.call("getDeviceStatus", "{}")).has("connected"));
        JSONObject diag = data(playRing.call("getDiagnosticInfo", "{}"));
        assertEquals("3.4.10", diag.getJSONObject("device").getString("appVersion"));
        assertTrue(diag.getJSONArray("recentLogs").length() > 0);
        JSONObject unknown = new JSONObject(playRing.call("noSuchMethod", "{}"));
        assertEquals(3001, unknown.getInt("code"));
        assertEquals("未知方法: noSuchMethod", unknown.getString("message"));
    }

    @Test
    public void consentSetsUpSentryOnThisMachineAndErrorsAreCaptured() throws Exception {
        system.notifyPrivacyConsentAccepted();
        idle();
        assertTrue(Sentry.isEnabled());
        SentryOptions options = Sentry.getCurrentScopes().getOptions();
        assertEquals("http://SENTRY_PUBLIC_KEY@127.0.0.1:3002/2", options.getDsn());
        List<Throwable> captured = new ArrayList<>();
        options.setBeforeSend((event, hint) -> {
            captured.add(event.getThrowable());
            return null;
        });
        IOException failure = new IOException("timeout");
        AppLog.error("Sync", "sync failed", failure);
        assertEquals(List.of(failure), captured);
    }
}
