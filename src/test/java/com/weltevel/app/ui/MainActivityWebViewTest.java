package com.weltevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import backend.BackendRule;

import host.HostWebView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 14: the shell's WebView jobs, with the host's WebView calling the clients MainActivity set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class MainActivityWebViewTest {
    private static final String PACK = "https://appassets.androidplatform.net/offline/";

    /** The start's update check asks the backend stand-in, which knows of 3.5.0. */
    @Rule
    public BackendRule backend = new BackendRule(new File("stubs/backend/release.json"));
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HostWebView page;

    @Before
    public void start() throws Exception {
        HostWebView.drain();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = Shadow.extract(activity.webView);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void offlinePageIsServedFromThePack() {
        long size = new File(activity.getFilesDir(), "offline_pack/index.html").length();
        assertTrue(HostWebView.drain().contains("served " + PACK + "index.html 200 text/html " + size + " bytes"));
        pass(5000);
        assertTrue("the served page is not blank", HostWebView.drain().contains("page answers false"));
    }

    @Test
    public void loadErrorWithAKnownUpdateShowsTheUpdateDialog() {
        long end = System.currentTimeMillis() + 60_000;
        while (activity.appUpdateChecker.updateInfo == null) {
            assertTrue("waiting for the update check", System.currentTimeMillis() < end);
            idle();
        }
        assertTrue(page.navigate(PACK + "missing.html"));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("PlayRing 3.5.0", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void blankPageIsReloadedTwiceThenTheFallbackShows() {
        page.pageBlank();
        pass(5000); // the initial-load probe
        // Each return to the app probes again; answers inside the 5 s cooldown are dropped.
        for (int i = 0; i < 2; i++) {
            pass(5000);
            controller.pause().resume();
            pass(1200);
        }
        assertEquals(2, page.getReloadInvocations());
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("页面加载异常"));
    }

    @Test
    public void navigationIsBlockedOffTheAllowedHosts() {
        assertFalse(page.navigate("https://evil.example/"));
        assertTrue(page.navigate(PACK + "index.html"));
        idle();
        assertEquals(PACK + "index.html", activity.webView.getUrl());
    }

    @Test
    public void pickedImageReachesThePageAndACancelGivesNull() {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(page.choose());
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertTrue(page.choose());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        List<String> lines = HostWebView.drain();
        assertTrue(lines.contains("file input gets [content://media/external/images/1]"));
        assertTrue(lines.contains("file input gets null"));
    }
}
