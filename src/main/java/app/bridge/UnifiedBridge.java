/*
 * The single entry point that the WebView's JavaScript calls as call(method, paramsJson). Calls
 * whose method name mentions workout or training are logged with their full parameters. A switch
 * on the exact name then forwards to DeviceBridge for device, measurement, history and workout
 * operations, and to SystemBridge for updates, lifecycle, reminders, sharing, locale, Back
 * handling, push and system actions. Diagnostics replies are built here. Forwarded calls return
 * the target's string as is. Replies built locally are JSON with code, message and data, and an
 * unknown name gets code 3001 instead of an exception.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.permission.AppLog;
import kotlin.jvm.internal.Intrinsics;
import app.json.ErrorLogger;

/**
 * App Bridge 统一分发层。
 *
 * <p>H5 / JS 动作路由：以字符串 [method] 为入口，按 method 分发到
 * [WorkoutBridge] / [SystemBridge] / [DiagnosticsCollector]。
 */
public final class UnifiedBridge {
    /**
     * healthBridge and appBridge are not null-checked, so a null one causes an exception only when
     * a method routed to it is called.
     */
    public final DeviceBridge healthBridge;
    public final SystemBridge appBridge;
    public final DiagnosticsCollector diagnosticBridge;

    public UnifiedBridge(
            DeviceBridge healthBridge,
            SystemBridge appBridge,
            @SuppressWarnings("unused") bridge.PaymentBridge uiBridge,
            DiagnosticsCollector diagnosticBridge) {
        // Only the diagnostics collector is checked, and a failure names it "diagnostic".
        Intrinsics.checkNotNullParameter(diagnosticBridge, "diagnostic");
        this.healthBridge = healthBridge;
        this.appBridge = appBridge;
        this.diagnosticBridge = diagnosticBridge;
    }

    /**
     * Android calls JavascriptInterface methods from JavaScript on a WebView background thread,
     * not the main thread, so the targets must not assume the UI thread.
     */
    @JavascriptInterface
    public final String call(String method, String paramsJson) throws JSONException {
        // A null method or paramsJson from JavaScript throws here, before logging or dispatch.
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(paramsJson, "paramsJson");

        // Matching is case-sensitive, which is why both capitalisations are listed: startWorkout,
        // getHistoryTraining and getSupportedTrainingTypes are logged, but a name like WORKOUT is
        // not.
        if (kotlin.text.StringsKt.contains(method, "Workout", false)
                || kotlin.text.StringsKt.contains(method, "workout", false)
                || kotlin.text.StringsKt.contains(method, "Training", false)
                || kotlin.text.StringsKt.contains(method, "training", false)) {
            AppLog.info(
                    "BridgeRegistry",
                    "[Workout-Debug] UnifiedBridge.call method=" + method + " paramsJson=" + paramsJson);
        }

        // A string switch compares with equals, so only an exact, case-matching name is
        // dispatched; getbattery, for example, falls to default.
        switch (method) {
            // ===== 蓝牙设备 =====
            case "getRealtimeData" -> { return healthBridge.getRealtimeData(); }
            case "getBattery" -> { return healthBridge.getBattery(); }
            case "getDeviceStatus" -> { return healthBridge.getDeviceStatus(); }
            case "disconnectDevice" -> { return healthBridge.disconnectDevice(); }
            case "configureNewlyBoundDevice" -> {
                return healthBridge.configureNewlyBoundDevice();
            }
            case "connectDevice" -> {
                return healthBridge.connectDevice(paramsJson);
            }
            // ===== 健康数据 =====
            case "getPendingUploadData" -> { return healthBridge.getPendingUploadData(); }
            case "getHealthDataCache" -> { return healthBridge.getHealthDataCache(); }
            case "clearUploadedData" -> {
                return healthBridge.clearUploadedData(paramsJson);
            }
            case "markAllCacheDirty" -> {
                return healthBridge.markAllCacheDirty(paramsJson);
            }

            // ===== 实时测量 =====
            case "startMeasureHeartRate" -> { return healthBridge.startMeasureHeartRate(); }
            case "stopMeasureHeartRate" -> { return healthBridge.stopMeasureHeartRate(); }
            case "startMeasureBloodOxygen" -> { return healthBridge.startMeasureBloodOxygen(); }
            case "stopMeasureBloodOxygen" -> { return healthBridge.stopMeasureBloodOxygen(); }
            case "startMeasureStress" -> { return healthBridge.startMeasureStress(); }
            case "stopMeasureStress" -> { return healthBridge.stopMeasureStress(); }
            case "startMeasureBloodPressure" -> { return healthBridge.startMeasureBloodPressure(); }
            case "stopMeasureBloodPressure" -> { return healthBridge.stopMeasureBloodPressure(); }
            case "startMeasureTemp" -> { return healthBridge.startMeasureTemp(); }
            case "startMeasureHrv" -> { return healthBridge.startMeasureHrv(); }
            case "stopMeasureHrv" -> { return healthBridge.stopMeasureHrv(); }

            // ===== 各指标历史读取 =====
            case "getTimingHeartRate" -> { return healthBridge.getTimingHeartRate(); }
            case "getTimingHrv" -> { return healthBridge.getTimingHrv(); }
            case "getTimingTemp" -> { return healthBridge.getTimingTemp(); }
            case "getCurrentSteps" -> { return healthBridge.getCurrentSteps(); }

            // ===== 各指标历史查询 =====
            case "getHistoryStress" -> { return healthBridge.getHistoryStress(); }
            case "getHistorySpo2" -> { return healthBridge.getHistorySpo2(); }
            case "getHistoryTraining" -> { return healthBridge.getHistoryTraining(); }
            case "getSleepDetail" -> { return healthBridge.getSleepDetail(); }
            case "refreshDeviceData" -> { return healthBridge.refreshDeviceData(); }

            // ===== 训练 =====
            case "getTrainingState" -> { return healthBridge.getTrainingState(paramsJson); }
            case "getSupportedTrainingTypes" -> { return healthBridge.getSupportedTrainingTypes(); }

            // ===== BLE 控制 / 调试 =====
            case "startBleScan" -> { return healthBridge.startBleScan(); }
            case "stopBleScan" -> { return healthBridge.stopBleScan(); }
            case "getBluetoothEnabled" -> { return healthBridge.getBluetoothEnabled(paramsJson); }
            case "requestBlePermissions" -> { return healthBridge.requestBlePermissions(); }
            // ===== 训练（写操作）=====
            case "startWorkout" -> {
                return healthBridge.startWorkout(paramsJson);
            }
            case "sendWorkoutState" -> {
                return healthBridge.sendWorkoutState(paramsJson);
            }

            // ===== 应用升级 =====
            case "getAppUpdateInfo" -> {
                return appBridge.getAppUpdateInfo(paramsJson);
            }
            case "downloadApk" -> {
                return appBridge.downloadApk(paramsJson);
            }
            case "getDownloadedApkStatus" -> {
                return appBridge.getDownloadedApkStatus(paramsJson);
            }
            case "installApk" -> {
                return appBridge.installApk(paramsJson);
            }
            case "clearOfflinePack" -> {
                return appBridge.clearOfflinePack(paramsJson);
            }
            case "getH5RuntimeInfo" -> {
                return appBridge.getH5RuntimeInfo();
            }
            case "getH5LoadMode" -> {
                return appBridge.getH5LoadMode(paramsJson);
            }
            case "setH5LoadMode" -> {
                return appBridge.setH5LoadMode(paramsJson);
            }
            // ===== 应用生命周期 =====
            case "reloadH5" -> {
                return appBridge.reloadH5(paramsJson);
            }
            case "exitApp" -> {
                return appBridge.exitApp(paramsJson);
            }
            // ===== 提醒 / 通知 =====
            case "syncReminders" -> {
                return appBridge.syncReminders(paramsJson);
            }
            case "clearAllReminders" -> {
                return appBridge.clearAllReminders(paramsJson);
            }
            case "requestNotificationPermission" -> {
                return appBridge.requestNotificationPermission(paramsJson);
            }
            case "getNotificationPermissionStatus" -> {
                return appBridge.getNotificationPermissionStatus(paramsJson);
            }
            case "requestScheduleExactAlarm" -> {
                return appBridge.requestScheduleExactAlarm(paramsJson);
            }
            case "getScheduleExactAlarmStatus" -> {
                return appBridge.getScheduleExactAlarmStatus(paramsJson);
            }
            // ===== 系统分享 =====
            case "systemShare" -> {
                return appBridge.systemShare(paramsJson);
            }
            case "openAppStore" -> {
                return appBridge.openAppStore(paramsJson);
            }
            case "openExternalUrl" -> {
                return appBridge.openExternalUrl(paramsJson);
            }
            case "setLocale" -> {
                return appBridge.setLocale(paramsJson);
            }
            case "getLocale" -> {
                return appBridge.getLocale(paramsJson);
            }
            case "setBackInterceptable" -> {
                return appBridge.setBackInterceptable(paramsJson);
            }
            case "notifyBackConsumed" -> {
                return appBridge.notifyBackConsumed(paramsJson);
            }
            case "notifyPrivacyConsentAccepted" -> {
                return appBridge.notifyPrivacyConsentAccepted();
            }
            case "consumePendingPushOpen" -> {
                return appBridge.consumePendingPushOpen(paramsJson);
            }
            case "updatePushLogin" -> {
                return appBridge.updatePushLogin(paramsJson);
            }
            case "handleLogout" -> {
                return appBridge.handleLogout(paramsJson);
            }
            // ===== 系统桥接（剪贴板 / 触觉 / 系统设置 / 状态栏）=====
            case "readClipboard" -> {
                return appBridge.readClipboard();
            }
            case "clearClipboard" -> {
                return appBridge.clearClipboard();
            }
            case "hapticFeedback" -> {
                return appBridge.hapticFeedback(paramsJson);
            }
            case "openBluetoothSettings" -> {
                return appBridge.openBluetoothSettings(paramsJson);
            }
            case "syncStatusBar" -> {
                return appBridge.syncStatusBar(paramsJson);
            }
            // ===== Diagnostic（engineering / debug）=====
            case "getDiagnosticInfo" -> {
                // Builds its reply directly from the collector's device, ble and health-cache
                // sections, the recent log lines and the current time in epoch milliseconds.
                DiagnosticsCollector collector = diagnosticBridge;
                try {
                    JSONObject data = new JSONObject();
                    data.put("device", collector.deviceInfo());
                    data.put("ble", collector.connectionInfo());
                    data.put("healthCache", collector.uploadStatus());
                    List list;
                    // 只取日志缓冲区中最近的至多 2000 条
                    synchronized (AppLog.lock) {
                        // The buffer is copied to a list while holding AppLog.lock, so concurrent
                        // log writers cannot change it during the copy; the JSON is built from
                        // that copy. With 150 entries all 150 are returned; with 5000, only the
                        // last 2000.
                        kotlin.collections.ArrayDeque buffer = AppLog.buffer;
                        int size = buffer.size();
                        list = kotlin.collections.CollectionsKt.takeLast(kotlin.collections.CollectionsKt.toList(buffer), 2000 <= size ? 2000 : size);
                    }
                    data.put("recentLogs", new JSONArray(list));
                    data.put("timestamp", System.currentTimeMillis());
                    JSONObject response = new JSONObject();
                    response.put("code", 0);
                    response.put("message", "ok");
                    response.put("data", data);
                    String result = response.toString();
                    Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                    return result;
                } catch (Exception e) {
                    AppLog.error("DiagnosticBridge", "getDiagnosticInfo failed", e);
                    String message = e.getMessage();
                    // When the exception has no message, the fixed text "diagnostic error" is used
                    // so that message is never null.
                    return ErrorLogger.putAndSerialize(
                            ErrorLogger.jsonOf("code", 3001, "message",
                                    message == null ? "diagnostic error" : message),
                            "data", JSONObject.NULL, "toString(...)");
                }
            }
            // 留位（仅 debug 构建生效）
            case "triggerNativeCrash" -> {
                // In this class both crash and ANR triggers only return a 3001 reply and never
                // crash or block.
                JSONObject obj = new JSONObject();
                obj.put("code", 3001);
                obj.put("message", "only available in debug build");
                return ErrorLogger.putAndSerialize(obj, "data", JSONObject.NULL, "toString(...)");
            }
            case "triggerNativeAnr" -> {
                JSONObject obj = new JSONObject();
                obj.put("code", 3001);
                obj.put("message", "only available in debug build");
                return ErrorLogger.putAndSerialize(obj, "data", JSONObject.NULL, "toString(...)");
            }
            default -> {
                // Code 3001 is shared with diagnostic failures and the debug-only triggers, so
                // only the message, which includes the requested name, shows which case occurred.
                String msg = "未知方法: " + method;
                Intrinsics.checkNotNullParameter(msg, "message");
                JSONObject obj = new JSONObject();
                obj.put("code", 3001);
                obj.put("message", msg);
                String response = ErrorLogger.putAndSerialize(obj, "data", JSONObject.NULL, "toString(...)");
                return response;
            }
        }
    }
}
