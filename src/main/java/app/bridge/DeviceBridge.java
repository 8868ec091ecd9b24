/*
 * Exposes JavaScript-callable methods to a WebView page so it can drive a BLE ring through
 * BleManager, read health data from HealthDataCache and receive events back. Every bridge call
 * returns a JSON string shaped as {code, message, data} right away, where code 0 means accepted.
 * Slow work (scanning, connecting, training queries, starting or changing a workout, configuring a
 * new device) is launched as coroutines on a supervisor scope bound to the main dispatcher. The
 * task objects are handed this bridge. Connect, history-training, training-state, supported-types,
 * workout and workout-state jobs are each kept in a field, so a repeated call cancels the job
 * still in flight. Events reach the page through emitEvent only after webView has been assigned.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.ble.BleManager;
import app.ble.BluetoothStateMonitor;
import app.ble.ConnectedState;
import app.ble.ConnectionState;
import app.ble.DataType;
import app.ble.DisconnectedState;
import app.ble.DataCollector;
import app.ble.ScanningState;
import app.dispatch.LocationSettingsPrompt;
import app.health.sync.HealthDataCache;
import app.webview.ActivityHost;
import app.permission.AppLog;
import app.permission.PermissionUtils;
import app.permission.Rationale;
import app.sync.ConnectCallback;
import jsevent.JsEventTask;
import app.ui.main.PermissionRationaleAction;
import app.json.ErrorLogger;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge 实现：供前端 WebView 调用，转发设备命令并回传事件。
 */
public final class DeviceBridge {

    /**
     * Used as the log tag for scan, connect and workout warnings as well, not only for scanning.
     */
    private static final String TAG_SCAN = "DeviceBridge";

    /**
     * The bridge reads and writes this manager's public members directly. It cancels scans through
     * client, changes connectionState, and clears device and connection on disconnect, so those
     * fields must stay consistent with what BleManager expects.
     */
    public final BleManager bleManager;
    public final DataCollector dataCollector;
    /**
     * Backing store for every cached read here: loadCache by date key, exportCacheJson for the
     * whole export, listDirtyKeys for pending uploads, writeCache and markAllCacheDirty.
     */
    public final HealthDataCache healthDataCache;
    /**
     * Typed as ActivityHost, but the permission and scan paths cast it to MainActivity. Any other
     * implementation fails with ClassCastException at those casts. Only in scanDevices is that
     * caught and turned into an error response.
     */
    public final ActivityHost blePermissionGateway;
    /**
     * Read only by getBluetoothEnabled. scanDevices asks the BLE client instead.
     */
    public final BluetoothStateMonitor bluetoothStateMonitor;
    /**
     * A SupervisorJob means one failing launched task does not cancel the other tasks in the
     * scope. The main dispatcher means launched tasks start on the UI thread even though
     * JavaScript calls arrive on a WebView thread.
     */
    public final CoroutineScope scope;

    /**
     * Assigned from outside the class. While it is null, emitEvent silently drops every event.
     */
    public WebView webView;

    /**
     * The current DeviceConnectTask. connectDevice replaces it after cancelling the old one, and
     * disconnectDevice cancels it and sets it to null.
     */
    public Job connectJob;

    /**
     * Launched by getHistoryTraining. A new call cancels the previous query first, so only one
     * history request runs at a time.
     */
    public Job historyTrainingJob;

    /**
     * Launched by getTrainingState. It is cancelled and replaced in the same way as
     * historyTrainingJob.
     */
    public Job trainingStateJob;

    public CRPTrainingState trainingState;

    public Byte workoutType;

    /**
     * Compared by sendWorkoutState with the request's session_id. A mismatch is only logged and
     * never blocks the request. It is not assigned anywhere in this class's own methods.
     */
    public String sessionId;

    /**
     * sendWorkoutState refuses with code 3003 while this is null, because every state change is
     * sent together with these goals.
     */
    public CRPTrainingGoalsInfo lastWorkoutGoalsInfo;

    /**
     * Reference time for pickTrainingRecord. It is used as milliseconds without conversion. A
     * value of 0 or less makes that method fall back to picking the record with the latest start.
     */
    public long workoutStartTime;

    /**
     * Launched by startWorkout. A second start cancels the first request if it has not finished.
     */
    public Job workoutJob;

    /**
     * Launched by sendWorkoutState. A new PAUSE, RESUME or END cancels the previous state request
     * still in flight.
     */
    public Job workoutStateJob;

    /**
     * Launched by getSupportedTrainingTypes. It is cancelled and replaced on every call.
     */
    public Job supportedTrainingTypesJob;

    /**
     * Stores the collaborators and creates the bridge's own coroutine scope. No job is launched
     * until a bridge method is called.
     */
    public DeviceBridge(
            BleManager bleManager,
            DataCollector dataCollector,
            HealthDataCache healthDataCache,
            ActivityHost blePermissionGateway,
            BluetoothStateMonitor bluetoothStateMonitor
    ) {
        this.bleManager = bleManager;
        this.dataCollector = dataCollector;
        this.healthDataCache = healthDataCache;
        this.blePermissionGateway = blePermissionGateway;
        this.bluetoothStateMonitor = bluetoothStateMonitor;
        // The SupervisorJob is created without a parent (null), so the scope's lifetime is
        // independent of any other job.
        this.scope = CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    /**
     * Latest realtime readings, each nullable. A field that was never set is reported by
     * getRealtimeData as JSON null rather than 0.
     */
    public Integer heartRate;
    public Integer spo2;
    public Integer steps;
    public Integer hrv;
    public Float bodyTemp;
    public Integer stress;
    /**
     * Holds two numbers: getRealtimeData reports the first as systolic (blood_pressure_sbp) and
     * the second as diastolic (blood_pressure_dbp).
     */
    public Pair bloodPressure;

    /**
     * Captures webView once so a concurrent reset to null cannot cause a null call. post queues
     * the JsEventTask on the WebView's UI thread, so this method may be called from any thread.
     * The event is delivered later, not during this call.
     */
    public final void emitEvent(String event, JSONObject payload) {
        final WebView wv = this.webView;
        if (wv == null) return;
        wv.post(new JsEventTask(event, payload, this, 7));
    }

    /**
     * Not exposed to JavaScript itself. It is reached through startBleScan after the scan
     * permissions are confirmed. Checks run in order: Bluetooth on (else code 1001), location
     * service on (else code 2003, with a settings prompt), then the scan coroutine is launched.
     * The code 0 response only means the scan started; results come from ScanResultCollector.
     */
    public final String scanDevices() {
        try {
            if (!bleManager.client.isBluetoothEnable()) {
                JSONObject response = new JSONObject();
                response.put("code", 1001);
                response.put("message", "蓝牙未开启");
                response.put("data", JSONObject.NULL);
                String str = response.toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                return str;
            }

            ActivityHost host = this.blePermissionGateway;
            // Android BLE scanning needs system location enabled, so the scan is refused here
            // rather than started and left returning nothing.
            if (!((MainActivity) host).isLocationEnabled()) {
                AppLog.warning(
                        TAG_SCAN,
                        "startBleScan 失败: 位置服务未开启"
                );
                Activity activity = (Activity) ((MainActivity) host);
                // getClass() on the activity serves as a null check and throws
                // NullPointerException if it is null. That exception is caught below and returned
                // as code 1002.
                activity.getClass();
                // The prompt is run through runOnUiThread because JavascriptInterface methods are
                // called on a WebView background thread, not on the UI thread.
                activity.runOnUiThread(new LocationSettingsPrompt(20, activity));
                JSONObject response = new JSONObject();
                response.put("code", 2003);
                response.put("message", "需要打开系统位置服务才能扫描设备");
                response.put("data", JSONObject.NULL);
                String str = response.toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                return str;
            }
            CoroutineScope coroutineScope = this.scope;
            // Fire-and-forget: the job is not stored, so calling scanDevices again while a
            // collector runs starts a second collector.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ScanResultCollector(this, null));
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            // Any failure, including the MainActivity cast or a JSON error, ends here. The page
            // gets code 1002 with the exception message, or the fallback text when the message is
            // null.
            AppLog.error(TAG_SCAN, "蓝牙扫描失败", e);
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "扫描失败";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 1002, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String stopBleScan() throws JSONException {
        BleManager manager = this.bleManager;
        manager.getClass();
        AppLog.debug("BleManager", "BLE 接口调用: stopScan");
        manager.client.cancelScan();
        kotlinx.coroutines.flow.MutableStateFlow c1 = manager.connectionState;
        if (c1.getValue() instanceof ScanningState) {
            c1.setValue(DisconnectedState.INSTANCE);
        }
        AppLog.debug("BleManager", "BLE 接口返回: stopScan");
        JSONObject payload = new JSONObject();
        payload.put("code", 0);
        payload.put("message", "ok");
        payload.put("data", JSONObject.NULL);
        String str = payload.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String connectDevice(String paramsJson) {
        // The page must send a JSON object with a non-empty "address". Without the connect
        // permission it returns code 2002 and starts the permission flow instead. A missing or
        // empty address returns 1003. Unparsable JSON is caught and also returned as 1003, with
        // the parser's message.
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");
        ActivityHost host = this.blePermissionGateway;
        MainActivity mainActivity = (MainActivity) host;
        mainActivity.getClass();
        String[] permissions = PermissionUtils.bluetoothConnectPermissions;
        // When the permission is missing, the request is not queued here. ConnectCallback keeps
        // this bridge and the original paramsJson so the permission result can be handled with the
        // same parameters.
        if (!PermissionUtils.hasPermissions(mainActivity, permissions)) {
            ConnectCallback callback = new ConnectCallback(this, paramsJson);
            mainActivity.getClass();
            // Same permission check as above. If it passes by this point, the callback is invoked
            // with TRUE at once and no rationale is shown.
            if (PermissionUtils.hasPermissions(mainActivity, permissions)) {
                callback.invoke(Boolean.TRUE);
            } else {
                String string = mainActivity.getString(R.string.perm_ble_connect_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = mainActivity.getString(R.string.perm_ble_connect_purpose);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                List labels = CollectionsKt.listOf(mainActivity.getString(R.string.perm_label_nearby_devices));
                Rationale rationale = new Rationale(string, string2, labels, permissions);
                androidx.activity.result.ActivityResultLauncher launcher = mainActivity.bleConnectPermissionLauncher;
                if (launcher == null) {
                    // If MainActivity has not yet created its permission launcher, this throws
                    // before any rationale is shown. It is outside the try below, so the exception
                    // propagates to the WebView call.
                    Intrinsics.throwUninitializedPropertyAccessException("bleConnectPermissionLauncher");
                    throw null;
                }
                PermissionUtils.showRationale(mainActivity, rationale, launcher, new PermissionRationaleAction(0, callback));
                // Stored after the rationale is shown so the activity can invoke the callback when
                // the system permission result arrives.
                mainActivity.bleConnectPermissionCallback = callback;
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 2002, "message",
                    "需要附近的设备权限才能连接戒指"), "data", JSONObject.NULL, "toString(...)");
        }
        try {
            JSONObject paramsObj = new JSONObject(paramsJson);
            // optString with a "" default maps a missing key and an explicit empty string alike,
            // so {} and {"address": ""} both fail the length check with code 1003.
            String address = paramsObj.optString("address", "");
            Intrinsics.checkNotNull(address);
            if (address.length() == 0) {
                JSONObject response = new JSONObject();
                response.put("code", 1003);
                response.put("message", "设备地址为空");
                response.put("data", JSONObject.NULL);
                String str = response.toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                return str;
            }
            // The manager is told about the page-initiated connect before the previous connect job
            // is cancelled and a DeviceConnectTask is launched for the same address. Only one
            // connect task is kept in connectJob.
            this.bleManager.connectFromPage(address);
            Job prevJob = this.connectJob;
            if (prevJob != null) {
                prevJob.cancel((CancellationException) null);
            }
            CoroutineScope coroutineScope = this.scope;
            this.connectJob = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DeviceConnectTask(this, address, null));
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            AppLog.error(TAG_SCAN, "连接失败", e);
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "连接失败";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 1003, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String disconnectDevice() throws JSONException {
        Job connectJob = this.connectJob;
        if (connectJob != null) {
            connectJob.cancel((CancellationException) null);
        }
        this.connectJob = null;
        BleManager bleCommandManager = this.bleManager;
        bleCommandManager.getClass();
        kotlinx.coroutines.flow.MutableStateFlow c1 = bleCommandManager.connectionState;
        AppLog.debug("BleManager", "BLE 接口调用: disconnect current=" + c1.getValue());
        // Set before the device is disconnected, so anything watching this flag sees a
        // user-initiated disconnect before the state change below.
        bleCommandManager.userDisconnected.setValue(Boolean.TRUE);
        bleCommandManager.resetQueue("user disconnect");
        CRPBleDevice device = bleCommandManager.device;
        if (device != null) {
            device.disconnect();
        }
        bleCommandManager.connection = null;
        bleCommandManager.device = null;
        c1.setValue(DisconnectedState.INSTANCE);
        Context context = bleCommandManager.context;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor edit = prefs.edit();
                if (edit != null) {
                    // Removing last_device_address means the stored address no longer names this
                    // device. apply() writes asynchronously, so the removal may still be pending
                    // when the response returns.
                    SharedPreferences.Editor removed = edit.remove("last_device_address");
                    if (removed != null) {
                        removed.apply();
                    }
                }
            }
        }
        AppLog.debug("BleManager", "BLE 接口返回: disconnect");
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", JSONObject.NULL);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String getBluetoothEnabled(String paramsJson) throws JSONException {
        // paramsJson must be non-null, but its content is ignored. The answer is data {enabled}
        // from the state monitor.
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");
        boolean enabled = this.bluetoothStateMonitor.isOn();
        AppLog.debug("DeviceBridge", "getBluetoothEnabled called → enabled=" + enabled);
        JSONObject payload = new JSONObject();
        payload.put("enabled", enabled);
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", payload);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String getDeviceStatus() throws JSONException {
        // Battery is resolved in three steps. The connected state's battery is used if it is above
        // 0. Otherwise today's cached "battery.level" is used if it is above 0. Otherwise the
        // value is -1. For example, connected with battery 0 and cached level 57 gives 57;
        // disconnected with no cached battery gives -1.
        ConnectionState state = (ConnectionState) this.bleManager.connectionStateReadOnly.getValue();
        boolean connected = state instanceof ConnectedState;
        int batteryLevel;
        ConnectedState connectedState = state instanceof ConnectedState ? (ConnectedState) state : null;
        if (connectedState != null) {
            batteryLevel = connectedState.battery;
        } else {
            batteryLevel = -1;
        }
        if (batteryLevel <= 0) {
            HealthDataCache cache = this.healthDataCache;
            com.google.gson.JsonObject battery = cache.loadCache(cache.todayKey()).getAsJsonObject("battery");
            int lvl = 0;
            if (battery != null) {
                com.google.gson.JsonElement levelEl = battery.get("level");
                if (levelEl != null) {
                    lvl = levelEl.getAsInt();
                }
            }
            batteryLevel = lvl > 0 ? lvl : -1;
        }
        JSONObject dataObj = new JSONObject();
        dataObj.put("connected", connected);
        ConnectedState connectedState2 = state instanceof ConnectedState ? (ConnectedState) state : null;
        // deviceId comes from the connected state only. When not connected it is reported as ""
        // rather than null, next to connected=false.
        String deviceId = connectedState2 != null ? connectedState2.deviceId : null;
        if (deviceId == null) {
            deviceId = "";
        }
        dataObj.put("deviceId", deviceId);
        dataObj.put("battery", batteryLevel);
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", dataObj);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String getRealtimeData() throws JSONException {
        // Snapshot of the realtime fields with no BLE call. For example, bloodPressure of (120,
        // 80) becomes blood_pressure_sbp 120 and blood_pressure_dbp 80. A non-integer Number is
        // truncated by intValue. sleep_duration is always JSON null here.
        JSONObject data = new JSONObject();
        Object v = heartRate;
        data.put("heart_rate", v == null ? JSONObject.NULL : v);
        Object v2 = spo2;
        data.put("spo2", v2 == null ? JSONObject.NULL : v2);
        Object v3 = steps;
        data.put("steps", v3 == null ? JSONObject.NULL : v3);
        Object v4 = hrv;
        data.put("hrv", v4 == null ? JSONObject.NULL : v4);
        Object v5 = bodyTemp;
        data.put("body_temp", v5 == null ? JSONObject.NULL : v5);
        Object v6 = stress;
        data.put("stress", v6 == null ? JSONObject.NULL : v6);
        Pair pressure = bloodPressure;
        data.put("blood_pressure_sbp",
                pressure != null ? Integer.valueOf(((Number) pressure.getFirst()).intValue()) : JSONObject.NULL);
        Pair pressure2 = bloodPressure;
        data.put("blood_pressure_dbp",
                pressure2 != null ? Integer.valueOf(((Number) pressure2.getSecond()).intValue()) : JSONObject.NULL);
        data.put("sleep_duration", JSONObject.NULL);
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", data);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String startMeasureHeartRate() throws JSONException {
        // Each start method passes a label used in log text, queue tag and error fallback, plus
        // the DataType and device command. All of them share the result mapping in startMeasure.
        return startMeasure(
                "心率",
                DataType.MEASURE_HEART_RATE,
                MeasureCommand.startHeartRate
        );
    }

    @JavascriptInterface
    public final String startMeasureBloodOxygen() throws JSONException {
        return startMeasure(
                "血氧",
                DataType.MEASURE_BLOOD_OXYGEN,
                MeasureCommand.startBloodOxygen
        );
    }

    @JavascriptInterface
    public final String startMeasureBloodPressure() throws JSONException {
        return startMeasure(
                "血压",
                DataType.MEASURE_BLOOD_PRESSURE,
                MeasureCommand.startBloodPressure
        );
    }

    @JavascriptInterface
    public final String startMeasureStress() throws JSONException {
        return startMeasure(
                "压力",
                DataType.MEASURE_STRESS,
                MeasureCommand.startStress
        );
    }

    @JavascriptInterface
    public final String startMeasureHrv() throws JSONException {
        return startMeasure(
                "HRV",
                DataType.MEASURE_HRV,
                MeasureCommand.startHrv
        );
    }

    @JavascriptInterface
    public final String startMeasureTemp() throws JSONException {
        return startMeasure(
                "体温",
                DataType.MEASURE_TEMP,
                MeasureCommand.startTemp
        );
    }

    public final String startMeasure(String str, DataType dataType, MeasureCommand measureCommand) throws JSONException {
        // Outcomes come from the enum returned by enqueueMeasure, matched by ordinal. Ordinal 0
        // returns code 0 (queued), 1 returns 1003 (not connected) and 2 returns 1005 (a
        // measurement already running). Any other ordinal throws NoWhenBranchMatchedException,
        // which the catch turns into 3001. Reordering that enum's constants changes these answers.
        try {
            int ordinal = this.bleManager.enqueueMeasure(
                    "measure:" + str,
                    dataType,
                    measureCommand
            ).ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    JSONObject response = new JSONObject();
                    response.put("code", 1003);
                    response.put("message", "设备未连接");
                    response.put("data", JSONObject.NULL);
                    String str2 = response.toString();
                    Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
                    return str2;
                }
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                JSONObject response = new JSONObject();
                response.put("code", 1005);
                response.put("message", "已有测量进行中，请稍后重试");
                response.put("data", JSONObject.NULL);
                String str3 = response.toString();
                Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
                return str3;
            }
            AppLog.debug(
                    "DeviceBridge",
                    "单次" + str + "测量已加入优先队列"
            );
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", JSONObject.NULL);
            String str4 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str4, "toString(...)");
            return str4;
        } catch (Exception e) {
            AppLog.error(
                    "DeviceBridge",
                    "启动" + str + "测量失败",
                    e
            );
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "startMeasure" + str + " failed";
            }
            JSONObject response = new JSONObject();
            response.put("code", 3001);
            response.put("message", actualMsg);
            response.put("data", JSONObject.NULL);
            String str5 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str5, "toString(...)");
            return str5;
        }
    }

    @JavascriptInterface
    public final String stopMeasureHeartRate() throws JSONException {
        return stopMeasure(
                "心率",
                DataType.MEASURE_HEART_RATE,
                MeasureCommand.stopHeartRate
        );
    }

    @JavascriptInterface
    public final String stopMeasureBloodOxygen() throws JSONException {
        return stopMeasure(
                "血氧",
                DataType.MEASURE_BLOOD_OXYGEN,
                MeasureCommand.stopBloodOxygen
        );
    }

    @JavascriptInterface
    public final String stopMeasureBloodPressure() throws JSONException {
        return stopMeasure(
                "血压",
                DataType.MEASURE_BLOOD_PRESSURE,
                MeasureCommand.stopBloodPressure
        );
    }

    @JavascriptInterface
    public final String stopMeasureStress() throws JSONException {
        return stopMeasure(
                "压力",
                DataType.MEASURE_STRESS,
                MeasureCommand.stopStress
        );
    }

    @JavascriptInterface
    public final String stopMeasureHrv() throws JSONException {
        return stopMeasure(
                "HRV",
                DataType.MEASURE_HRV,
                MeasureCommand.stopHrv
        );
    }

    public final String stopMeasure(String str, DataType dataType, MeasureCommand measureCommand) throws JSONException {
        // Stopping is passed straight to the manager without a connection check here. Any
        // exception becomes code 3001 with the same kind of fallback message. Unlike startMeasure,
        // the failure is not logged.
        try {
            this.bleManager.stopMeasure(dataType, measureCommand);
            AppLog.debug("DeviceBridge", "单次" + str + "测量已停止");
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", JSONObject.NULL);
            String str2 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
            return str2;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "stopMeasure" + str + " failed";
            }
            JSONObject response = new JSONObject();
            response.put("code", 3001);
            response.put("message", actualMsg);
            response.put("data", JSONObject.NULL);
            String str3 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
            return str3;
        }
    }

    @JavascriptInterface
    public final String getPendingUploadData() {
        HealthDataCache cache = this.healthDataCache;
        try {
            List list = cache.listDirtyKeys();
            if (list.isEmpty()) {
                JSONObject payload = new JSONObject();
                payload.put("pending", false);
                JSONObject response = new JSONObject();
                response.put("code", 0);
                response.put("message", "ok");
                response.put("data", payload);
                String str = response.toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                return str;
            }

            org.json.JSONArray itemsArr = new org.json.JSONArray();
            for (String dateKey : (Iterable<? extends String>) list) {
                // Throws if the cache lists a null key. The catch below turns that into a 3001
                // response.
                Intrinsics.checkNotNullParameter(dateKey, "date");
                // deepCopy lets "_meta" be removed for the upload without changing the object
                // loadCache handed back.
                com.google.gson.JsonObject rawObj = cache.loadCache(dateKey).deepCopy();
                rawObj.remove("_meta");

                // Converted from Gson to org.json through its text form, because the response is
                // built with org.json.
                String json = cache.gson.toJson(rawObj);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                JSONObject rawJson = new JSONObject(json);

                org.json.JSONArray spo2Arr = rawJson.optJSONArray("spo2");
                if (spo2Arr != null) {
                    // The "spo2" and "stress" arrays are also put under spo2_records and
                    // stress_records. The original keys stay, so each array appears twice in
                    // raw_data.
                    rawJson.put("spo2_records", spo2Arr);
                }
                org.json.JSONArray stressArr = rawJson.optJSONArray("stress");
                if (stressArr != null) {
                    rawJson.put("stress_records", stressArr);
                }

                JSONObject itemJson = new JSONObject();
                itemJson.put("date", dateKey);
                itemJson.put("raw_data", rawJson);
                itemsArr.put(itemJson);
            }

            JSONObject payload = new JSONObject();
            payload.put("pending", true);
            // dirty_dates repeats the date keys in the same order as the items array.
            payload.put("dirty_dates", new org.json.JSONArray(list));
            payload.put("items", itemsArr);

            AppLog.debug("DeviceBridge", "getPendingUploadData: " + list.size() + " 天 dirty");

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", payload);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;

        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getPendingUpload failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String clearUploadedData(String paramsJson) {
        // Requires {"date": "..."} with a non-empty date, else code 3001. The date's cache object
        // is loaded, its "dirty" property set to false, and the object written back. Other content
        // is not changed.
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");
        try {
            JSONObject obj = new JSONObject(paramsJson);
            String date = obj.optString("date", "");
            Intrinsics.checkNotNull(date);
            if (date.length() == 0) {
                JSONObject response = new JSONObject();
                response.put("code", 3001);
                response.put("message", "date 参数为空");
                response.put("data", JSONObject.NULL);
                String str = response.toString();
                Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                return str;
            }

            HealthDataCache cache = this.healthDataCache;
            cache.getClass();
            com.google.gson.JsonObject cacheObj = cache.loadCache(date);
            // Only the top-level "dirty" flag is changed. addProperty replaces an existing value
            // or adds the key if the day had none.
            cacheObj.addProperty("dirty", Boolean.FALSE);
            cache.writeCache(cacheObj, date);

            AppLog.debug("HealthDataCache", "markClean: " + date);
            AppLog.debug("DeviceBridge", "markClean: " + date);

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "clearUploadedData failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getSleepDetail() {
        try {
            // Parses the full cache export and returns only its "sleep" object. optJSONObject
            // yields null for a missing or non-object entry, which is answered as an empty {}
            // rather than an error.
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("sleep");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getSleepDetail failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getCurrentSteps() {
        try {
            // Same pattern as getSleepDetail, for the export's "steps" object. A missing entry
            // becomes {}, and an unparsable export becomes code 3001.
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("steps");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getCurrentSteps failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String markAllCacheDirty(String paramsJson) {
        // paramsJson must be non-null but is not read. data.count is the number the cache reports
        // as marked. Afterwards those dates can show up in getPendingUploadData.
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");
        try {
            int count = this.healthDataCache.markAllCacheDirty();
            AppLog.debug("DeviceBridge", "markAllCacheDirty via JSBridge: " + count + " file(s) marked");

            JSONObject data = new JSONObject();
            data.put("count", count);

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", data);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            AppLog.error("DeviceBridge", "markAllCacheDirty failed", e);
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "markAllCacheDirty failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getHealthDataCache() {
        try {
            // Returns the whole export as data without filtering. Unlike getPendingUploadData,
            // "_meta" and the other keys are passed through as stored.
            String json = this.healthDataCache.exportCacheJson();
            JSONObject data = new JSONObject(json);

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", data);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "cache read failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    /**
     * Static helper that takes the bridge explicitly. It builds {type, value, unit, timestamp} and
     * emits it as "onHealthData". The pattern gives local time with an offset such as "+08:00", or
     * "Z" at UTC. A new SimpleDateFormat is created per call because that class is not
     * thread-safe. Checked JSON errors are rethrown unchanged through sneakyThrow.
     */
    public static final void pushHealthData(DeviceBridge bridge, String type, double value, String unit) {
        try {
            bridge.getClass();
            JSONObject payload = new JSONObject();
            payload.put("type", type);
            payload.put("value", value);
            payload.put("unit", unit);
            payload.put(
                    "timestamp",
                    new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ssXXX",
                            Locale.getDefault()
                    ).format(new Date())
            );
            bridge.emitEvent("onHealthData", payload);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ─── 历史运动数据 ───

    /**
     * 从历史训练列表中选出 (序号, 记录)：有训练开始时间时取开始时间与其最接近者（相同则取较晚者），
     * 否则取开始时间最晚者。
     */
    public static final Pair<Integer, CRPHistoryTrainingInfo> pickTrainingRecord(DeviceBridge bridge, List list) {
        // Returns null for an empty list. The Integer in the result is the record's position in
        // the given list. Start times pass through toMillis, while workoutStartTime is used as
        // milliseconds directly.
        bridge.getClass();
        if (list.isEmpty()) {
            return null;
        }
        long referenceTime = bridge.workoutStartTime;
        // Records are paired with their list position before any selection, so the returned index
        // still refers to the original list.
        ArrayList<Pair<Integer, CRPHistoryTrainingInfo>> indexed = new ArrayList<>(list.size());
        int index = 0;
        for (Object item : list) {
            indexed.add(new Pair<>(index, (CRPHistoryTrainingInfo) item));
            index++;
        }
        if (referenceTime > 0L) {
            ArrayList<Triple<Integer, CRPHistoryTrainingInfo, Long>> candidates = new ArrayList<>(indexed.size());
            for (Pair<Integer, CRPHistoryTrainingInfo> pair : indexed) {
                CRPHistoryTrainingInfo info = pair.getSecond();
                long start = toMillis(info.getStartTime());
                // Distance is the absolute difference in milliseconds. A record whose start
                // converts to 0 gets Long.MAX_VALUE, so any record with a start time beats it. For
                // example, with reference 5000 and starts of 4 and 6 seconds (4000 and 6000 ms),
                // both distances are 1000.
                long distance = start > 0L
                        ? (start >= referenceTime ? start - referenceTime : referenceTime - start)
                        : Long.MAX_VALUE;
                candidates.add(new Triple<>(pair.getFirst(), info, distance));
            }
            Iterator<Triple<Integer, CRPHistoryTrainingInfo, Long>> iterator = candidates.iterator();
            // next() cannot fail here because the empty list returned earlier.
            Triple<Integer, CRPHistoryTrainingInfo, Long> best = iterator.next();
            while (iterator.hasNext()) {
                Triple<Integer, CRPHistoryTrainingInfo, Long> candidate = iterator.next();
                // A positive compare means the candidate is strictly closer. On equal distances
                // the later start wins: in the 4000/6000 example, 6000 is chosen. If the starts
                // are also equal, the earlier position is kept.
                int compare = Long.compare(best.getThird(), candidate.getThird());
                if (compare == 0) {
                    compare = Long.compare(toMillis(candidate.getSecond().getStartTime()),
                            toMillis(best.getSecond().getStartTime()));
                }
                if (compare > 0) {
                    best = candidate;
                }
            }
            return new Pair<>(best.getFirst(), best.getSecond());
        }
        // Without a reference time, the latest start wins. The strict comparison keeps the first
        // of several equal starts, and if no start is positive the first record is returned.
        Iterator<Pair<Integer, CRPHistoryTrainingInfo>> iterator = indexed.iterator();
        Pair<Integer, CRPHistoryTrainingInfo> latest = iterator.next();
        long latestStart = toMillis(latest.getSecond().getStartTime());
        while (iterator.hasNext()) {
            Pair<Integer, CRPHistoryTrainingInfo> candidate = iterator.next();
            long start = toMillis(candidate.getSecond().getStartTime());
            if (latestStart < start) {
                latest = candidate;
                latestStart = start;
            }
        }
        return latest;
    }

    /**
     * Values below 1,000,000,000,000 are treated as seconds and multiplied by 1000, so 90 becomes
     * 90000. Larger values are taken as milliseconds already. Zero and negative values become 0,
     * which callers treat as no start time.
     */
    public static long toMillis(long time) {
        if (time <= 0) return 0;
        return time < 1000000000000L ? time * 1000 : time;
    }

    @JavascriptInterface
    public final String getHistoryTraining() throws JSONException {
        AppLog.info(TAG_SCAN, "[Workout-Debug] getHistoryTraining JSBridge ENTER");
        if (!(this.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState)) {
            AppLog.warning(
                    TAG_SCAN,
                    "[Workout-Debug] getHistoryTraining: 设备未连接 state=" + this.bleManager.connectionStateReadOnly.getValue()
            );
            JSONObject response = new JSONObject();
            response.put("code", 1003);
            response.put("message", "设备未连接");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        }
        Job historyTrainingJob = this.historyTrainingJob;
        if (historyTrainingJob != null) {
            historyTrainingJob.cancel((CancellationException) null);
        }
        this.historyTrainingJob = BuildersKt.launch(
                this.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new GetHistoryTrainingHandler(this, null)
        );
        JSONObject response2 = new JSONObject();
        response2.put("code", 0);
        response2.put("message", "ok");
        response2.put("data", JSONObject.NULL);
        String str2 = response2.toString();
        Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
        return str2;
    }

    // ─── 训练状态查询 ───

    @JavascriptInterface
    public final String getTrainingState(String str) throws JSONException {
        // Requires a connected device, else 1003. Blank paramsJson is read as "{}". Non-blank text
        // that is not a JSON object throws JSONException to the caller. A "type" that is missing
        // or negative becomes null and is passed to TrainingStateQuery as is. For example,
        // {"type":3} passes 3 and {} passes null.
        Integer type;
        Intrinsics.checkNotNullParameter(str, "paramsJson");
        AppLog.info("DeviceBridge", "[Workout-Debug] getTrainingState JSBridge ENTER paramsJson=" + str);
        if (!(this.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState)) {
            AppLog.warning(
                    TAG_SCAN,
                    "[Workout-Debug] getTrainingState: 设备未连接 state=" + this.bleManager.connectionStateReadOnly.getValue()
            );
            JSONObject response = new JSONObject();
            response.put("code", 1003);
            response.put("message", "设备未连接");
            response.put("data", JSONObject.NULL);
            String str2 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
            return str2;
        }
        String actual = StringsKt.isBlank(str) ? "{}" : str;
        JSONObject paramsObj = new JSONObject(actual);
        int typeInt = paramsObj.optInt("type", -1);
        if (typeInt < 0) {
            type = null;
        } else {
            type = typeInt;
        }
        Job trainingStateJob = this.trainingStateJob;
        if (trainingStateJob != null) {
            trainingStateJob.cancel((CancellationException) null);
        }
        this.trainingStateJob = BuildersKt.launch(
                this.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new TrainingStateQuery(this, type, null)
        );
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", JSONObject.NULL);
        String str3 = response.toString();
        Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
        return str3;
    }

    // ─── 心率历史数据（从 JSON 缓存读取）───

    @JavascriptInterface
    public final String getTimingHeartRate() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("heart_rate_timing");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getTimingHeartRate failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getTimingTemp() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("temp_timing");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getTimingTemp failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getTimingHrv() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("hrv_timing");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getTimingHrv failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getHistoryStress() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            org.json.JSONArray arr = new JSONObject(json).optJSONArray("stress");
            if (arr == null) {
                arr = new org.json.JSONArray();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", arr);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getHistoryStress failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getHistorySpo2() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            JSONArray arr = new JSONObject(json).optJSONArray("spo2");
            if (arr == null) {
                arr = new JSONArray();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", arr);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getHistorySpo2 failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getBattery() {
        try {
            String json = this.healthDataCache.exportCacheJson();
            JSONObject obj = new JSONObject(json).optJSONObject("battery");
            if (obj == null) {
                obj = new JSONObject();
            }
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", obj);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        } catch (Exception e) {
            String actualMsg = e.getMessage();
            if (actualMsg == null) {
                actualMsg = "getBattery failed";
            }
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 3001, "message", actualMsg),
                    "data", JSONObject.NULL, "toString(...)");
        }
    }

    @JavascriptInterface
    public final String getSupportedTrainingTypes() {
        // Same connection gate and cancel-then-launch pattern as the other training queries. Here
        // the envelopes are built with ErrorLogger: code 1003 when not connected, code 0 once
        // QuerySupportTrainingHandler is launched.
        if (!(this.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState)) {
            return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 1003, "message", "设备未连接"),
                    "data", JSONObject.NULL, "toString(...)");
        }
        Job supportedTrainingTypesJob = this.supportedTrainingTypesJob;
        if (supportedTrainingTypesJob != null) {
            supportedTrainingTypesJob.cancel((CancellationException) null);
        }
        this.supportedTrainingTypesJob = BuildersKt.launch(
                this.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new QuerySupportTrainingHandler(this, null)
        );
        return ErrorLogger.putAndStringify(ErrorLogger.jsonOf("code", 0, "message", "ok"),
                "data", JSONObject.NULL, "toString(...)");
    }

    // ─── 启动训练 ───

    @JavascriptInterface
    public final String startWorkout(String str) throws JSONException {
        // paramsJson must be a JSON object; text such as "" throws JSONException instead of being
        // mapped to {} as in getTrainingState. Checks run in order: connection (1003), then type
        // (3003), then the goals are parsed and a StartTrainingRequest is launched after
        // cancelling any earlier one.
        Intrinsics.checkNotNullParameter(str, "paramsJson");
        AppLog.info("DeviceBridge", "[Workout-Debug] startWorkout JSBridge ENTER paramsJson=" + str);
        if (!(this.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState)) {
            AppLog.warning(
                    TAG_SCAN,
                    "[Workout-Debug] startWorkout: 设备未连接 state=" + this.bleManager.connectionStateReadOnly.getValue()
            );
            JSONObject response = new JSONObject();
            response.put("code", 1003);
            response.put("message", "设备未连接");
            response.put("data", JSONObject.NULL);
            String str2 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
            return str2;
        }
        JSONObject paramsObj = new JSONObject(str);
        // The int is narrowed to a byte before the sign check. A missing type (-1) is rejected,
        // and so is 200, which wraps to -56. A value of 256 wraps to 0 and is accepted.
        byte typeVal = (byte) paramsObj.optInt("type", -1);
        if (typeVal < 0) {
            JSONObject resp = new JSONObject();
            resp.put("code", 3003);
            resp.put("message", "type 必填");
            resp.put("data", JSONObject.NULL);
            String str3 = resp.toString();
            Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
            return str3;
        }
        // goalsType is matched case-insensitively. Any unknown name becomes NOT_GOALS instead of
        // an error. goalsValue defaults to 0, so {"type":1} starts a workout with no goal.
        String goalsTypeStr = paramsObj.optString("goalsType", "NOT_GOALS");
        int goalsValue = paramsObj.optInt("goalsValue", 0);

        Intrinsics.checkNotNull(goalsTypeStr);
        String upper = goalsTypeStr.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        CRPGoalsType goalsType = switch (upper) {
            case "TIME" -> CRPGoalsType.TIME;
            case "DISTANCE" -> CRPGoalsType.DISTANCE;
            case "PACE" -> CRPGoalsType.PACE;
            case "STEPS" -> CRPGoalsType.STEPS;
            case "CALORIES" -> CRPGoalsType.CALORIES;
            default -> CRPGoalsType.NOT_GOALS;
        };

        // The same goals are passed twice to the task: unpacked as type and value, and as this
        // goalsInfo object.
        CRPTrainingGoalsInfo goalsInfo = new CRPTrainingGoalsInfo(goalsType, goalsValue);
        AppLog.info("DeviceBridge", "[Workout-Debug] startWorkout parsed: type=" + (int) typeVal + " goalsType=" + goalsType + " goalsValue=" + goalsValue);

        Job workoutJob = this.workoutJob;
        if (workoutJob != null) {
            workoutJob.cancel((CancellationException) null);
        }
        this.workoutJob = BuildersKt.launch(
                this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new StartTrainingRequest(typeVal, goalsType, goalsValue, this, goalsInfo, null)
        );

        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", JSONObject.NULL);
        String str2 = response.toString();
        Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
        return str2;
    }

    // ─── 暂停/继续/结束训练 ───

    @JavascriptInterface
    public final String sendWorkoutState(String str) throws JSONException {
        // Requires a connected device (1003), a state of PAUSE, RESUME or END in any case (else
        // 3003), and a non-null lastWorkoutGoalsInfo (else 3003). The checks run in that order.
        // The upper-cased state text is passed to SendTrainingStateRequest together with the enum
        // and the stored goals.
        Intrinsics.checkNotNullParameter(str, "paramsJson");
        AppLog.info("DeviceBridge", "[Workout-Debug] sendWorkoutState JSBridge ENTER paramsJson=" + str);
        if (!(this.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState)) {
            AppLog.warning(
                    TAG_SCAN,
                    "[Workout-Debug] sendWorkoutState: 设备未连接 state=" + this.bleManager.connectionStateReadOnly.getValue()
            );
            JSONObject response = new JSONObject();
            response.put("code", 1003);
            response.put("message", "设备未连接");
            response.put("data", JSONObject.NULL);
            String str2 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str2, "toString(...)");
            return str2;
        }
        JSONObject paramsObj = new JSONObject(str);
        String stateStr = paramsObj.optString("state", "");
        Intrinsics.checkNotNullExpressionValue(stateStr, "optString(...)");
        String upper = stateStr.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        // A missing session_id reads as "". When the stored sessionId is null this never matches,
        // so a warning is logged. The request still goes ahead.
        String reqSessionId = paramsObj.optString("session_id", "");
        if (!Intrinsics.areEqual(reqSessionId, sessionId)) {
            AppLog.warning(TAG_SCAN, "[Workout-Debug] sendWorkoutState session_id 不匹配 (got=" + reqSessionId + " expected=" + sessionId + ")");
        }

        CRPTrainingState trainingStateEnum;
        switch (upper) {
            case "PAUSE":
                trainingStateEnum = CRPTrainingState.PAUSE;
                break;
            case "RESUME":
                trainingStateEnum = CRPTrainingState.RESUME;
                break;
            case "END":
                trainingStateEnum = CRPTrainingState.END;
                break;
            default: {
                AppLog.warning(TAG_SCAN, "[Workout-Debug] sendWorkoutState: 非法 state=" + upper);
                JSONObject response = new JSONObject();
                response.put("code", 3003);
                response.put("message", "state 必须是 PAUSE/RESUME/END");
                response.put("data", JSONObject.NULL);
                String str3 = response.toString();
                Intrinsics.checkNotNullExpressionValue(str3, "toString(...)");
                return str3;
            }
        }

        // The stored goals from startWorkout are sent with every state change; goals are not read
        // from this request.
        CRPTrainingGoalsInfo goalsInfo = this.lastWorkoutGoalsInfo;
        if (goalsInfo == null) {
            AppLog.warning(TAG_SCAN, "[Workout-Debug] sendWorkoutState: lastWorkoutGoalsInfo 为 null,需要先调 startWorkout");
            JSONObject response = new JSONObject();
            response.put("code", 3003);
            response.put("message", "lastWorkoutGoalsInfo 缺失，需要先调 startWorkout");
            response.put("data", JSONObject.NULL);
            String str4 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str4, "toString(...)");
            return str4;
        }

        AppLog.info("DeviceBridge", "[Workout-Debug] sendWorkoutState resolved: state=" + trainingStateEnum + " goalsInfo=" + goalsInfo);

        Job workoutStateJob = this.workoutStateJob;
        if (workoutStateJob != null) {
            workoutStateJob.cancel((CancellationException) null);
        }
        this.workoutStateJob = BuildersKt.launch(
                this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SendTrainingStateRequest(trainingStateEnum, goalsInfo, this, upper, null)
        );

        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", JSONObject.NULL);
        String str5 = response.toString();
        Intrinsics.checkNotNullExpressionValue(str5, "toString(...)");
        return str5;
    }

    @JavascriptInterface
    public final String startBleScan() throws JSONException {
        MainActivity mainActivity = (MainActivity) this.blePermissionGateway;
        mainActivity.getClass();
        if (!PermissionUtils.hasPermissions(mainActivity, PermissionUtils.bluetoothScanPermissions)) {
            mainActivity.requestBlePermission(new PermissionCallback(this, 1));
            JSONObject response = new JSONObject();
            response.put("code", 2002);
            response.put("message", "需要蓝牙与定位权限才能扫描设备");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        }
        return scanDevices();
    }

    @JavascriptInterface
    public final String refreshDeviceData() throws JSONException {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BridgeLifecycleCollector(this));
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", JSONObject.NULL);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String requestBlePermissions() throws JSONException {
        ActivityHost host = this.blePermissionGateway;
        MainActivity mainActivity = (MainActivity) host;
        mainActivity.getClass();
        String[] permissions = PermissionUtils.bluetoothScanPermissions;
        if (PermissionUtils.hasPermissions(mainActivity, permissions)) {
            JSONObject data = new JSONObject();
            data.put("granted", true);
            data.put("alreadyGranted", true);
            emitEvent("onBlePermissionResult", data);
            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", data);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        }
        mainActivity.requestBlePermission(new PermissionCallback(this, 0));
        JSONObject data = new JSONObject();
        data.put("pending", true);
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("message", "ok");
        response.put("data", data);
        String str = response.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }

    @JavascriptInterface
    public final String configureNewlyBoundDevice() throws JSONException {
        // Answers 1004, not the 1003 used elsewhere, when not connected. The connected device's
        // address keys a "device_configured_v1_" flag in "ble_prefs". A missing context counts as
        // not configured, so ConfigureDeviceTask is launched and {pending, address} returned. If
        // the flag is set, onDeviceConfigured is emitted right away and the same data is returned.
        // This method only reads the flag.
        BleManager manager = this.bleManager;
        ConnectionState state = (ConnectionState) manager.connectionStateReadOnly.getValue();
        if (!(state instanceof ConnectedState)) {
            AppLog.warning(TAG_SCAN, "configureNewlyBoundDevice: 未连接");
            JSONObject response = new JSONObject();
            response.put("code", 1004);
            response.put("message", "设备未连接");
            response.put("data", JSONObject.NULL);
            String str = response.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            return str;
        }
        String address = ((ConnectedState) state).deviceId;
        Intrinsics.checkNotNullParameter(address, "address");
        Context context = manager.context;
        SharedPreferences sharedPreferences = null;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE);
        }
        boolean configured = false;
        if (sharedPreferences != null) {
            // concat appends the address to the fixed prefix, so each device gets its own flag and
            // binding a different ring runs configuration again.
            configured = sharedPreferences.getBoolean("device_configured_v1_".concat(address), false);
        }
        if (!configured) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ConfigureDeviceTask(this, address, null));

            JSONObject data = new JSONObject();
            data.put("pending", true);
            data.put("address", address);

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", data);
            String str5 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str5, "toString(...)");
            return str5;
        } else {
            AppLog.debug("DeviceBridge", "configureNewlyBoundDevice: " + address + " 已配置过,跳过");

            JSONObject data = new JSONObject();
            data.put("alreadyConfigured", true);
            data.put("address", address);

            emitEvent("onDeviceConfigured", data);

            JSONObject response = new JSONObject();
            response.put("code", 0);
            response.put("message", "ok");
            response.put("data", data);
            String str7 = response.toString();
            Intrinsics.checkNotNullExpressionValue(str7, "toString(...)");
            return str7;
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is, without
        // wrapping. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)"; the method never returns.
        throw (T) thrown;
    }
}
