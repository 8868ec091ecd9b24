package cn.jpush.android.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import app.bridge.SystemBridge;

import cn.jpush.android.api.JPushInterface;

import com.weltevel.app.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import pushclient.OppoPushManager;
import vivoclient.VivoPushManager;

/**
 * The vendor channels that the JPush SDK starts at init. Each phone is a new process: the plugins
 * keep their state in static fields, so each test names its own instrumented package and with it
 * gets a sandbox (class loader) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorChannelRegistrationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty(JPushInterface.VENDOR_SETTINGS_PROPERTY);
    }

    /** The app as Android starts it; the user accepts the privacy policy on the page. */
    private static void consent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SystemBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem")).notifyPrivacyConsentAccepted();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The vendor token JPush recorded for a platform (5 vivo, 4 OPPO). */
    private String vendorToken(int platform) {
        return context.getSharedPreferences("cn.jpush.android.prefs", Context.MODE_PRIVATE).getString("third_token_" + platform, null);
    }

    @Test
    @Config(instrumentedPackages = "cn.jpush.android.thirdpush.vivo")
    public void onVivoTheRegIdBecomesJPushVendorToken() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // a vivo phone carries the vivo system push service
        ComponentName service = new ComponentName("com.vivo.pushservice", "com.vivo.push.sdk.service.PushService");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.vivo.pushservice.action.RECEIVE"));
        consent();
        String regId = VivoPushManager.getInstance(context).getRegId();
        assertNotNull(regId);
        assertEquals(regId, vendorToken(5));
        assertNull(vendorToken(4));
    }

    @Test
    @Config(instrumentedPackages = "cn.jpush.android.thirdpush.oppo")
    public void onOppoTheRegisterIdBecomesJPushVendorToken() {
        ShadowBuild.setManufacturer("OPPO");
        consent();
        assertNotNull(OppoPushManager.client.regId);
        assertEquals(OppoPushManager.client.regId, vendorToken(4));
        assertEquals("the plugin strips OP-", "sample-oppo-app-key", OppoPushManager.client.appKey);
        assertNull(vendorToken(5));
    }

    @Test
    @Config(instrumentedPackages = "cn.jpush.android.thirdpush")
    public void aKeyLeftOutIsReportedAsJ10000AndNothingRegisters() throws Exception {
        File settings = folder.newFile("vendor.properties");
        Files.write(settings.toPath(), "OPPO_APPKEY = OP-sample-key\nOPPO_APPID = OP-30000001\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty(JPushInterface.VENDOR_SETTINGS_PROPERTY, settings.getPath());
        ShadowBuild.setManufacturer("OPPO");
        consent();
        assertNull(OppoPushManager.client.callback);
        assertNull(vendorToken(4));
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.contains("code=j10000")));
    }
}
