package com.weltevel.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.permission.AppLog;

import backend.BackendRule;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
    }

    /** What the push server delivers, as the host plays it; Android starts the service the SDK asks for. */
    private void push(String type, String... extras) {
        Intent intent = new Intent(JCommonService.ACTION_PUSH).setPackage(context.getPackageName()).putExtra("type", type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("the app's JCommonService runs the delivery", JPushService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(JPushService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationIdReachesOnRegisterAndIsPostedWithAccessToken() throws Exception {
        prefs.edit().putBoolean("privacy_consent", true).putString("access_token", "tok-9").apply();
        Robolectric.buildActivity(MainActivity.class).setup(); // a returning user: MainActivity starts push
        shadowOf(Looper.getMainLooper()).idle();
        String registrationId = JPushInterface.getRegistrationID(context);
        assertFalse(registrationId.isEmpty());
        assertEquals(registrationId, prefs.getString("registration_id", null));
        List<String> lines = backend.waitForTokens(1);
        assertFalse(lines.isEmpty());
        JSONObject posted = new JSONObject(lines.get(0));
        assertEquals(registrationId, posted.getString("push_token"));
        assertEquals("Bearer tok-9", posted.getString("authorization"));
    }

    @Test
    public void tappedNotificationOpensMainActivityWithExtrasForThePage() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        push("notification", "msg_id", "m1", "title", "Ring", "content", "Battery low", "extras", "{\"page\":\"battery\"}");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(log().contains("通知到达: title=Ring, content=Battery low"));
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"page\":\"battery\"}", started.getStringExtra("jpush_extras"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        app.newIntent(started); // single-top: Android hands it to the running MainActivity
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(app.get().webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"onPushOpen\", {detail: {\"page\":\"battery\""));
    }

    @Test
    public void messageAndCommandResultReachReceiver() {
        push("message", "msg_id", "m2", "message", "hello");
        push("command", "cmd", "10000", "error_code", "3");
        assertTrue(log().contains("透传消息: hello"));
        assertTrue(log().contains("命令回调: cmd=10000, errorCode=3"));
    }

    private static String log() {
        synchronized (AppLog.lock) {
            return AppLog.buffer.toString();
        }
    }
}
