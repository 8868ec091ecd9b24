// Stand-in for the Android host around the app (run by PlayRingHost inside Robolectric): starts the
// application and the launcher activity as Android does, starts the services the app asks for,
// delivers broadcasts and intents, and plays the page: hands each call line to the JS object the
// activity registered on its WebView and prints replies, events, loads and notifications; the
// WebView's own part (serving, links, the file input) is HostWebView's.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.CommonUtils;
import client.PushClientManager;
import client.PushCommand;
import model.PushNotifyItem;
import util.KeyUtils;
import util.TaskRunner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class HostSession {
    private static final long SLICE_MS = 20;

    private Application app;
    private ActivityController<? extends Activity> activity;
    private WebView webView;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Notification, Boolean> shownNotifications = new IdentityHashMap<>();
    private final List<Notification> notifications = new ArrayList<>();
    private List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
    private final Map<Dialog, Boolean> shownDialogs = new IdentityHashMap<>();
    private ShadowActivity.PermissionsRequest answeredRequest;
    // Activities the app started for a result, not yet answered; the last one is on top.
    private final List<ShadowActivity.IntentForResult> awaitingResult = new ArrayList<>();
    private boolean finishing;
    // The page's calls arrive on the WebView's JavaBridge thread, a thread with its own looper.
    private final ExecutorService javaBridge = Executors.newSingleThreadExecutor(r -> new Thread(() -> {
        Looper.prepare();
        r.run();
    }, "JavaBridge"));

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        setPhoneMaker(System.getProperty("phone.maker", ""));
        // The phone this plays: Bluetooth and location on, runtime permissions not yet granted.
        setBluetooth(true);
        setLocation(true);
        // Android creates the manifest's content providers with the process (Robolectric does not):
        // androidx.startup's InitializationProvider starts ProcessLifecycleOwner.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(launcher, launch).setup();
        webView = findWebView(activity.get().getWindow().getDecorView());
        settle(0);
        System.out.println("[host] " + launcher.getSimpleName() + " resumed; JS objects: " + jsObjects());
        String source = System.getProperty("playring.calls", "-");
        try (BufferedReader in = "-".equals(source)
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(source))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line);
                settle(0);
            }
        }
        settle(200);
        javaBridge.shutdownNow();
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "wait" -> settle(Long.parseLong(rest));
            case "background" -> activity.pause().stop();
            case "foreground" -> activity.restart().resume();
            case "back" -> {
                activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            case "boot" -> app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
            case "broadcast" -> {
                // broadcast <action | receiver class> [extras json]
                String[] a = rest.split("\\s+", 2);
                String last = a[0].substring(a[0].lastIndexOf('.') + 1);
                Intent intent = a[0].contains(".") && Character.isUpperCase(last.charAt(0)) && !last.equals(last.toUpperCase())
                        ? new Intent().setComponent(new ComponentName(app, a[0])) : new Intent(a[0]).setPackage(app.getPackageName());
                putExtras(intent, a.length > 1 ? a[1] : "{}");
                app.sendBroadcast(intent);
            }
            case "open" -> {
                // open [extras json]: the launcher activity gets an intent, as a notification tap or
                // the launcher would deliver it
                Intent intent = new Intent(app, activity.get().getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                putExtras(intent, rest.isEmpty() ? "{}" : rest);
                deliverToActivity(intent);
            }
            case "tap" -> tapNotification(rest);
            case "grant" -> {
                // grant <permission...>: the user allows them (short names: BLUETOOTH_SCAN ...)
                for (String p : rest.split("\\s+")) {
                    shadowOf(app).grantPermissions(p.contains(".") ? p : "android.permission." + p);
                }
                answerPermissionRequest();
            }
            case "bluetooth" -> setBluetooth(rest.equals("on"));
            case "location" -> setLocation(rest.equals("on"));
            // installs on|off: the user allows this app to install unknown apps (or not)
            case "installs" -> shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(rest.equals("on"));
            case "press" -> press(rest);
            // The WebView's part: page blank (the page renders nothing), navigate <url> (the page
            // follows a link), choose (the page's file input is tapped), pick <uri> | pick cancel
            // (the picker the app started answers).
            case "page" -> {
                if (rest.equals("blank")) page().pageBlank();
                else System.out.println("* no page line \"" + rest + "\" (page blank)");
            }
            case "navigate" -> page().navigate(rest);
            case "choose" -> page().choose();
            case "pick" -> pick(rest);
            case "vivo" -> vivoCommand(rest);
            default -> call(parts[0], rest);
        }
    }

    private void call(String objectName, String rest) throws Exception {
        Object target = shadowOf(webView).getJavascriptInterface(objectName);
        if (target == null) {
            System.out.println("< no JS object " + objectName + " (registered: " + jsObjects() + ")");
            return;
        }
        String[] parts = rest.split("\\s+", 2);
        String methodName = parts[0];
        String argText = parts.length > 1 ? parts[1].trim() : "";
        Method method = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(JavascriptInterface.class)) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("< " + objectName + " has no method " + methodName);
            return;
        }
        Object[] args = new Object[method.getParameterCount()];
        if (args.length == 1) {
            args[0] = argText.isEmpty() ? "{}" : argText;
        } else if (args.length == 2) {
            String[] a = argText.split("\\s+", 2);
            args[0] = a[0];
            args[1] = a.length > 1 ? a[1] : "{}";
        }
        Method invoked = method;
        Future<Object> reply = javaBridge.submit(() -> invoked.invoke(target, args));
        while (!reply.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        try {
            System.out.println("< " + reply.get());
        } catch (java.util.concurrent.ExecutionException e) {
            Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
            System.out.println("< threw " + cause);
        }
    }

    /** Lets time pass on the main looper and in real time, printing what comes out. */
    private void settle(long ms) throws InterruptedException {
        long left = ms;
        do {
            long slice = Math.min(SLICE_MS, Math.max(left, 0));
            if (slice > 0) Thread.sleep(slice);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(slice));
            looper.idle();
            startRequestedComponents();
            flush();
            left -= SLICE_MS;
        } while (left > 0);
    }

    /** Plays Android's part for the services and activities the app asked to start. */
    private void startRequestedComponents() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            String name = service.getComponent() != null ? service.getComponent().getClassName() : null;
            try {
                if (name == null) throw new ClassNotFoundException("implicit service intent " + service);
                ServiceController<? extends Service> controller = services.get(name);
                if (controller == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                    controller = Robolectric.buildService(cls, service).create();
                    services.put(name, controller);
                    System.out.println("* service started " + name);
                }
                controller.withIntent(service).startCommand(0, services.size());
                System.out.println("* service command " + name + (service.getAction() != null ? " " + service.getAction() : ""));
            } catch (Exception | LinkageError e) {
                System.out.println("* service not started " + name + ": " + e);
            }
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(activity.get()).getNextStartedActivityForResult()) != null) {
            awaitingResult.add(forResult);
        }
        Intent started;
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(activity.get().getClass().getName())) {
                deliverToActivity(started);
            } else {
                System.out.println("* activity started " + started.toUri(0));
            }
        }
    }

    /** pick <uri> | pick cancel: the activity on top that the app started for a result answers. */
    private void pick(String answer) {
        if (awaitingResult.isEmpty()) {
            System.out.println("* no activity waits to give a result");
            return;
        }
        ShadowActivity.IntentForResult request = awaitingResult.remove(awaitingResult.size() - 1);
        if (answer.equals("cancel")) {
            shadowOf(activity.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        } else {
            Intent data = new Intent().setData(Uri.parse(answer)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shadowOf(activity.get()).receiveResult(request.intent, Activity.RESULT_OK, data);
        }
    }

    private HostWebView page() {
        return (HostWebView) shadowOf(webView);
    }

    /** The system's permission dialog answers the app's last request with what is granted now. */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        if (request == null || request == answeredRequest) return;
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** press <text>: the user presses the button (or any view) with this text in the dialog on top. */
    private void press(String text) {
        Dialog top = ShadowDialog.getLatestDialog();
        View view = top == null || !top.isShowing() ? null : findText(top.getWindow().getDecorView(), text);
        if (view == null) {
            System.out.println("* no dialog shows \"" + text + "\"");
        } else {
            view.performClick();
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /**
     * vivo <command> [extras json]: the vivo system push service hands the app a command. It starts
     * the service the app declares for com.vivo.pushclient.action.RECEIVE with the command and its
     * extras, signed as the simulated service signs (KeyUtils): the "sign_content" extra if
     * given, else the packed notification. "notification" is given by name (title, content,
     * target_type, target, show_in_foreground, params) and packed as the service packs it; ids
     * ending in "message_id" go as longs, other numbers as ints, arrays as string lists, other
     * objects as a Bundle. A "signature" in the extras is sent as given instead of the service's
     * own (e.g. "forged"). Prints what the client sends back to the service (acks, reports).
     */
    private void vivoCommand(String rest) throws Exception {
        String[] a = rest.split("\\s+", 2);
        JSONObject extras = new JSONObject(a.length > 1 ? a[1] : "{}");
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName()).putExtra("command", a[0]);
        String signContent = extras.optString("sign_content", null);
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            if (key.equals("notification") && value instanceof JSONObject) {
                JSONObject named = (JSONObject) value;
                PushNotifyItem item = new PushNotifyItem();
                for (Field field : PushNotifyItem.class.getFields()) {
                    if (field.getType() == String.class && field.getName().length() == 1) field.set(item, "");
                }
                item.a = named.optInt("target_type");
                item.b = named.optString("target");
                item.c = named.optString("title");
                item.d = named.optString("content");
                item.A = named.optBoolean("show_in_foreground");
                JSONObject params = named.has("params") ? named.getJSONObject("params") : new JSONObject();
                item.m = new HashMap<String, String>();
                for (Iterator<String> p = params.keys(); p.hasNext(); ) {
                    String name = p.next();
                    item.m.put(name, params.getString(name));
                }
                String packed = CommonUtils.messageToJsonString(item);
                intent.putExtra(key, packed);
                if (signContent == null) signContent = packed;
            } else if (value instanceof JSONObject) {
                Bundle bundle = new Bundle();
                for (Iterator<String> b = ((JSONObject) value).keys(); b.hasNext(); ) {
                    String name = b.next();
                    bundle.putString(name, ((JSONObject) value).getString(name));
                }
                intent.putExtra(key, bundle);
            } else if (value instanceof JSONArray) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(((JSONArray) value).getString(i));
                intent.putStringArrayListExtra(key, list);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Number) {
                if (key.endsWith("message_id")) intent.putExtra(key, ((Number) value).longValue());
                else intent.putExtra(key, ((Number) value).intValue());
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        if (!extras.has("signature") && signContent != null) intent.putExtra("signature", KeyUtils.sign(signContent));
        // Android resolves the package's service for the action, then starts it with this intent.
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        if (declared == null) {
            System.out.println("* no service of " + app.getPackageName() + " for " + intent.getAction());
            return;
        }
        intent.setComponent(new ComponentName(declared.serviceInfo.packageName, declared.serviceInfo.name));
        List<PushCommand> sent = PushClientManager.getInstance().sent;
        int before = sent.size();
        app.startService(intent);
        settle(0);
        for (long end = System.currentTimeMillis() + 5000; TaskRunner.hasPendingTasks() && System.currentTimeMillis() < end; ) {
            settle(SLICE_MS);
        }
        synchronized (sent) {
            for (PushCommand command : sent.subList(before, sent.size())) {
                System.out.println("* vivo service got " + command);
            }
        }
    }

    /**
     * -Dphone.maker=vivo|OPPO|...: the phone's maker (Build.MANUFACTURER and BRAND), as is without
     * it. A vivo phone carries the vivo system push service.
     */
    private void setPhoneMaker(String maker) throws Exception {
        if (maker.isEmpty()) return;
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        if (maker.equalsIgnoreCase("vivo")) {
            ComponentName service = new ComponentName("com.vivo.pushservice", "com.vivo.push.sdk.service.PushService");
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.vivo.pushservice.action.RECEIVE"));
        }
        System.out.println("[host] phone maker " + maker);
    }

    /** The user switches Bluetooth; the system broadcasts the adapter's new state. */
    private void setBluetooth(boolean on) {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        if (adapter.isEnabled() == on) return;
        shadowOf(adapter).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    private void setLocation(boolean on) {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private void deliverToActivity(Intent intent) {
        System.out.println("* intent to " + activity.get().getClass().getSimpleName() + " " + intent.toUri(0));
        activity.newIntent(intent);
    }

    /** tap [n]: the user taps the n-th notification printed (the last one without n). */
    private void tapNotification(String number) throws Exception {
        int index = number.isEmpty() ? notifications.size() : Integer.parseInt(number);
        if (index < 1 || index > notifications.size()) {
            System.out.println("* no notification #" + number);
            return;
        }
        Notification n = notifications.get(index - 1);
        if (n.contentIntent == null) {
            System.out.println("* notification #" + index + " has no tap action");
        } else {
            n.contentIntent.send();
        }
    }

    private void flush() {
        for (String line : HostWebView.drain()) {
            System.out.println("* " + line);
        }
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms());
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled) {
            if (!alarms.contains(a)) System.out.println("* alarm set " + describe(a) + (a.getIntervalMs() > 0 ? ", every " + a.getIntervalMs() / 60000 + " min" : ""));
        }
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
            if (!scheduled.contains(a)) System.out.println("* alarm cancelled " + describe(a));
        }
        alarms = scheduled;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && shownDialogs.put(d, Boolean.TRUE) == null) {
                List<String> shown = new ArrayList<>();
                texts(d.getWindow().getDecorView(), shown);
                System.out.println("* dialog " + String.join(" | ", shown));
            }
        }
        if (!finishing && activity.get().isFinishing()) {
            finishing = true;
            System.out.println("* activity finishing " + activity.get().getClass().getSimpleName());
        }
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (shownNotifications.put(n, Boolean.TRUE) == null) {
                notifications.add(n);
                System.out.println("* notification #" + notifications.size() + " [" + n.getChannelId() + "] "
                        + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private static String describe(ShadowAlarmManager.ScheduledAlarm alarm) {
        return alarm.operation != null ? shadowOf(alarm.operation).getSavedIntent().toUri(0) : String.valueOf(alarm.getTag());
    }

    private static void putExtras(Intent intent, String json) throws Exception {
        JSONObject extras = new JSONObject(json);
        for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            intent.putExtra(key, value instanceof JSONObject ? value.toString() : String.valueOf(value));
        }
    }

    private String jsObjects() {
        List<String> names = new ArrayList<>();
        for (String name : new String[] {"PlayRingDevice", "PlayRingSystem", "PlayRingPayment", "PlayRing"}) {
            if (shadowOf(webView).getJavascriptInterface(name) != null) names.add(name);
        }
        return String.join(", ", names);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
