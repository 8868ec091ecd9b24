package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.bridge.SystemBridge;

import backend.BackendRule;

import cn.jpush.android.api.JPushInterface;

import com.weltevel.app.ui.MainActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
    }

    /** The app as Android starts it; the page's PlayRingSystem object. */
    private static SystemBridge startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SystemBridge) shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem");
    }

    @Test
    public void withoutConsentNothingStarts() {
        PushManager manager = new PushManager(context);
        manager.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.initialized);
        assertEquals("", JPushInterface.getRegistrationID(context));
    }

    @Test
    public void consentThenLoginPostsRegistrationIdWithAccessToken() throws Exception {
        SystemBridge system = startApp();
        system.notifyPrivacyConsentAccepted();
        shadowOf(Looper.getMainLooper()).idle();
        String registrationId = JPushInterface.getRegistrationID(context);
        assertFalse(registrationId.isEmpty());
        assertEquals("stored by JPushReceiver.onRegister", registrationId, prefs.getString("registration_id", null));
        Thread.sleep(300);
        assertTrue("nothing is posted without an access token", backend.waitForTokens(0).isEmpty());

        system.updatePushLogin("{\"accessToken\":\"tok-1\"}");
        List<String> lines = backend.waitForTokens(1);
        assertEquals(1, lines.size());
        JSONObject posted = new JSONObject(lines.get(0));
        assertEquals(registrationId, posted.getString("push_token"));
        assertEquals("jpush", posted.getString("push_platform"));
        assertEquals("Bearer tok-1", posted.getString("authorization"));
    }

    @Test
    public void logoutClearsAccessTokenAndDeletesAlias() {
        SystemBridge system = startApp();
        system.notifyPrivacyConsentAccepted();
        system.updatePushLogin("{\"accessToken\":\"tok-1\"}");
        JPushInterface.setAlias(context, 1, "user-1");
        system.handleLogout("{}");
        assertNull(prefs.getString("access_token", null));
        assertNull(JPushInterface.getAlias(context));
    }
}
