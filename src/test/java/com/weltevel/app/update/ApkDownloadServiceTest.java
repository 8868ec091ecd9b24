package com.weltevel.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.weltevel.app.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    private String sha256;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        byte[] apk = "an apk of 32 bytes, more or less".getBytes(StandardCharsets.UTF_8);
        Files.write(folder.newFile("app.apk").toPath(), apk);
        File release = folder.newFile("release.json");
        Files.write(release.toPath(), ("{\"latest_version_code\":3005000,\"latest_version_name\":\"3.5.0\","
                + "\"min_supported_version_code\":3000000,\"title\":\"t\",\"changelog\":\"c\","
                + "\"released_at\":\"r\",\"apk\":\"app.apk\"}").getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(0, release, folder.newFile("tokens.jsonl"));
        server.start();
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) {
            hex.append(String.format("%02x", b));
        }
        sha256 = hex.toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApkDownloadService download(String sha) throws Exception {
        Intent intent = new Intent(app, ApkDownloadService.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/apk/app.apk")
                .putExtra("sha256", sha);
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1).get();
        service.worker.join(10_000L);
        return service;
    }

    private Notification last() {
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4201);
    }

    @Test
    public void downloadEndsWithTheInstallNotification() throws Exception {
        ApkDownloadService service = download(sha256.toUpperCase());
        assertNotNull(service.downloader.findDownloadedApk());
        assertEquals(sha256, service.downloader.downloadedSha256);
        Intent open = Shadows.shadowOf(last().contentIntent).getSavedIntent();
        assertEquals("com.weltevel.app.action.INSTALL_UPDATE", open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void wrongSha256Fails() throws Exception {
        ApkDownloadService service = download("00" + sha256.substring(2));
        assertNull(service.downloader.findDownloadedApk());
        assertNull(last().contentIntent);
        assertEquals("sha256 mismatch", last().extras.getString(Notification.EXTRA_TEXT));
    }
}
