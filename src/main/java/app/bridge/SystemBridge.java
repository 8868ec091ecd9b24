/*
 * Exposes system-level operations to the H5 page in a WebView as @JavascriptInterface methods.
 * Each method takes a JSON parameter string and returns a JSON envelope of code, message and data,
 * where code 0 with "ok" marks success. Parameters are read with opt* defaults, work is delegated
 * to the injected activity, push manager, update checker or back-intercept holder, and exceptions
 * become error replies instead of reaching JavaScript. WebView calls these methods off the UI
 * thread, so view or activity work is posted with runOnUiThread, and a success reply often means
 * only that the work was queued.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.weltevel.app.ui.MainActivity;
import app.ui.main.FlagHolder;
import app.update.AppUpdateChecker;
import app.update.ApkDownloader;
import app.webview.H5LoadModeParser;
import app.util.CommonUtils;
import reminders.ReminderItem;
import app.json.ErrorLogger;
import app.permission.AppLog;
import app.permission.PermissionUtils;
import app.ble.packet.ReminderScheduler;
import app.reminder.ReminderParser;
import push.PushLoginTask;
import push.PushManager;

import bridge.H5RuntimeController;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统基础设施桥接聚合类。
 *
 * <p>聚合 JS 侧所有系统级 @JavascriptInterface 方法：
 * 推送、返回拦截、状态栏、闹钟、APK 更新下载、剪贴板、外链、分享、权限、诊断等。</p>
 *
 * <p>通过构造注入 Activity 和核心依赖。</p>
 */
public final class SystemBridge {

    /**
     * Host activity: starts intents, posts work to the UI thread and supplies system services; a
     * few methods also cast it to MainActivity.
     */
    public final Activity activity;
    /**
     * Cast to MainActivity by the push, diagnostics, offline-pack and load-mode methods, so those
     * calls only succeed when this object is that activity; otherwise they end in their catch, or
     * propagate in getH5RuntimeInfo and getH5LoadMode.
     */
    public final H5RuntimeController h5Controller;
    /**
     * Supplies the context for the push_preferences store, the coroutine scope for login sync, and
     * the start and logout calls.
     */
    public final PushManager pushManager;
    /**
     * Only its running field is touched here, and only by setBackInterceptable.
     */
    public final FlagHolder backInterceptCoordinator;
    /**
     * Serves two roles: opening external links, where it reports success as a boolean, and
     * building the update status for getAppUpdateInfo.
     */
    public final AppUpdateChecker appUpdateChecker;
    public WebView webView;

    public SystemBridge(
            Activity activity,
            H5RuntimeController h5Controller,
            PushManager pushManager,
            FlagHolder backInterceptCoordinator,
            AppUpdateChecker appUpdateChecker
    ) {
        this.activity = activity;
        this.h5Controller = h5Controller;
        this.pushManager = pushManager;
        this.backInterceptCoordinator = backInterceptCoordinator;
        this.appUpdateChecker = appUpdateChecker;
    }

    // === 下载与应用 ===

    @JavascriptInterface
    public String downloadApk(String paramsJson) {
        // Validates the url, hands url and sha256 to CommonUtils.startApkDownload and replies with
        // state "started" at once. The download's own outcome is not part of this reply;
        // getDownloadedApkStatus checks it later.
        try {
            JSONObject params = new JSONObject(paramsJson);
            String url = params.optString("url", "");
            // A missing sha256 becomes an empty string and is passed on unchanged, with no check
            // here.
            String sha256 = params.optString("sha256", "");

            // A missing, empty or whitespace-only url returns code 3003 with null data before any
            // download starts.
            if (StringsKt.isBlank(url)) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3003);
                errorJson.put("message", "url 不能为空");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            CommonUtils.startApkDownload(activity, url, sha256);

            JSONObject data = new JSONObject();
            data.put("state", "started");

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            // Malformed paramsJson (a JSONException) or a failure inside startApkDownload lands
            // here and becomes code 3001 with the exception message, or a fixed fallback text when
            // the message is null. The other catch blocks below follow the same shape.
            AppLog.error("SystemBridge", "downloadApk 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "downloadApk failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String getDownloadedApkStatus(String paramsJson) {
        // Only the sha256 key is read from paramsJson.
        try {
            JSONObject params = new JSONObject(paramsJson);
            String sha256 = params.optString("sha256", "");

            boolean ready = false;
            if (activity instanceof MainActivity) {
                ApkDownloader apkDownloader = ((MainActivity) activity).getApkDownloader();
                // ready needs all of these: a MainActivity host, a non-blank sha256, an APK found
                // by the downloader, and a stored hash equal to the requested one ignoring case.
                // For example, "AB12" against a stored "ab12" is ready, while a blank sha256 is
                // never ready. Because && short-circuits, findDownloadedApk is not even called for
                // a blank hash.
                ready = !StringsKt.isBlank(sha256)
                        && apkDownloader.findDownloadedApk() != null
                        && StringsKt.equals(sha256, apkDownloader.downloadedSha256, true);
            }

            JSONObject data = new JSONObject();
            data.put("ready", ready);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "getDownloadedApkStatus 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "getDownloadedApkStatus failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String installApk(String paramsJson) {
        // paramsJson is ignored. Action code 0 of BridgeActionRunnable is queued on the UI thread,
        // and this reply is returned before it runs. Code 0 therefore only confirms the queuing,
        // and failures inside the runnable are not reported back.
        try {
            activity.runOnUiThread(new BridgeActionRunnable(this, 0));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "installApk 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "installApk failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String exitApp(String paramsJson) {
        // Same pattern as installApk with action code 1; paramsJson is ignored.
        try {
            activity.runOnUiThread(new BridgeActionRunnable(this, 1));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "退出应用失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "exitApp failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 外链 ===

    @JavascriptInterface
    public String openExternalUrl(String paramsJson) {
        // A blank url returns 3003. Otherwise the boolean from appUpdateChecker.openExternalUrl
        // picks between code 0 and code 3001 with a fixed message, so a refused link is reported
        // without any exception.
        try {
            JSONObject params = new JSONObject(paramsJson);
            String url = params.optString("url", "");
            if (StringsKt.isBlank(url)) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3003);
                errorJson.put("message", "url 不能为空");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            boolean opened = appUpdateChecker.openExternalUrl(url);

            if (opened) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 0);
                resultJson.put("message", "ok");
                resultJson.put("data", JSONObject.NULL);
                return resultJson.toString();
            } else {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3001);
                errorJson.put("message", "打开外链失败");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }
        } catch (Exception e) {
            AppLog.error("SystemBridge", "openExternalUrl 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "openExternalUrl failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String openAppStore(String paramsJson) {
        // Shares every rule of openExternalUrl, including the url key and its error codes; there
        // is no store-specific handling.
        return openExternalUrl(paramsJson);
    }

    // === 剪贴板 ===

    @JavascriptInterface
    public String readClipboard() {
        // Only the first clip item is read, and coerceToText turns non-text items such as URIs or
        // intents into text. A missing clipboard service, no clip or no items all give data.text
        // as JSON null, not an empty string.
        try {
            android.content.ClipboardManager clipboard = ContextCompat.getSystemService(activity, android.content.ClipboardManager.class);
            String text = null;
            if (clipboard != null) {
                android.content.ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    android.content.ClipData.Item item = clip.getItemAt(0);
                    if (item != null) {
                        CharSequence cs = item.coerceToText(activity);
                        text = cs != null ? cs.toString() : null;
                    }
                }
            }

            JSONObject data = new JSONObject();
            // JSONObject.NULL is required here because putting a Java null removes the key, which
            // would leave data as {}.
            data.put("text", text != null ? text : JSONObject.NULL);
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "读取剪贴板失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "读取剪贴板失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String clearClipboard() {
        try {
            android.content.ClipboardManager clipboard = ContextCompat.getSystemService(activity, android.content.ClipboardManager.class);
            if (clipboard != null) {
                // clearPrimaryClip only exists from API 28 (P). Older versions instead set an
                // empty plain-text clip, which leaves a clip present but empty.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    clipboard.clearPrimaryClip();
                } else {
                    android.content.ClipData emptyClip = android.content.ClipData.newPlainText("", "");
                    clipboard.setPrimaryClip(emptyClip);
                }
            }

            // Unlike the other replies that carry no payload, data here is an empty object rather
            // than null.
            JSONObject data = new JSONObject();
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "清空剪贴板失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "清空剪贴板失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 推送 ===

    @JavascriptInterface
    public String consumePendingPushOpen(String paramsJson) {
        // Read-once hand-off: the pending extras are returned and the field on MainActivity is
        // cleared, so a second call returns null data until new extras are stored. paramsJson is
        // never parsed.
        try {
            MainActivity mainActivity = (MainActivity) h5Controller;
            JSONObject pendingPushExtras = mainActivity.pendingPushExtras;
            JSONObject pushExtras = null;
            if (pendingPushExtras != null) {
                // The field is cleared before the copy is made. The copy re-parses the string
                // form, so the returned object shares no instance with what was stored.
                mainActivity.pendingPushExtras = null;
                pushExtras = new JSONObject(pendingPushExtras.toString());
            }

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", pushExtras != null ? pushExtras : JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "读取待处理推送失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "读取待处理推送失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String updatePushLogin(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            String accessToken = params.optString("accessToken", "");

            // Only an empty or missing accessToken is rejected, and with 3001 rather than 3003. A
            // whitespace-only token passes because the check is on length, not blankness.
            if (accessToken.length() == 0) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3001);
                errorJson.put("message", "accessToken 不能为空");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            Context context = pushManager.context;
            // apply() writes to disk asynchronously but updates the in-memory preferences
            // immediately, so in-process reads of access_token after this line see the new value.
            // The token itself is not passed to PushLoginTask.
            context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit().putString("access_token", accessToken).apply();
            // 异步将登录态同步到推送服务
            BuildersKt.launch(pushManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new PushLoginTask(pushManager, "login", null));

            // The reply does not wait for the launched coroutine, so code 0 means the token was
            // stored and sync was started, not that the sync finished.
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "同步登录态失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "同步登录态失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 分享 ===

    @JavascriptInterface
    public String systemShare(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            String title = params.optString("title", "");
            String text = params.optString("text", "");
            String url = params.optString("url", "");

            // Example: text "Hi" with url "u" gives "Hi\nu", and with no url the text is sent
            // alone. No text but a url gives content starting with a newline. The title goes to
            // EXTRA_SUBJECT, while the chooser's own title is fixed.
            String content = text;
            if (url.length() > 0) {
                content = text + "\n" + url;
            }

            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            activity.startActivity(android.content.Intent.createChooser(intent, "分享到"));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            // Failures here, including malformed paramsJson, use code 3002 instead of the 3001
            // used elsewhere.
            AppLog.error("SystemBridge", "系统分享失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3002, "message", e.getMessage() != null ? e.getMessage() : "分享失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 返回拦截 ===

    @JavascriptInterface
    public String notifyBackConsumed(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            // optLong falls back to -1 when backId is missing or not numeric. Those cases and any
            // negative id are therefore rejected with 3001.
            long backId = params.optLong("backId", -1);

            if (backId < 0) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3001);
                errorJson.put("message", "backId 不能为空");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            boolean consumed = params.optBoolean("consumed", false);
            JSONObject debug = params.optJSONObject("debug");
            // The debug object is only logged, cut to its first 1500 characters; a missing debug
            // object logs as {}.
            String debugStr = debug != null
                    ? StringsKt.take(debug.toString(), 1500)
                    : "{}";
            AppLog.info("SystemBridge", "H5 Back ACK: backId=" + backId + " consumed=" + consumed + " debug=" + debugStr);

            // The backId and consumed pair, where consumed defaults to false when absent, goes to
            // BackAckRunnable on the UI thread. The reply is sent without waiting for it.
            activity.runOnUiThread(new BackAckRunnable(this, backId, consumed));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "处理 H5 back ACK 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "notifyBackConsumed failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String setBackInterceptable(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            // A missing canIntercept becomes false and clears the flag. The flag is stored
            // directly from the bridge thread, not posted to the UI thread.
            boolean canIntercept = params.optBoolean("canIntercept", false);
            backInterceptCoordinator.running = canIntercept;

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "设置 back 拦截标志失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "setBackInterceptable failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 状态栏 ===

    @JavascriptInterface
    public String syncStatusBar(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            String style = params.optString("style", "dark");

            // Style defaults to "dark" and is passed through unchecked. The cast and
            // applyStatusBar run inside the posted lambda on the UI thread, after this method has
            // already replied with code 0.
            activity.runOnUiThread(() -> ((MainActivity) activity).applyStatusBar(style));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "同步状态栏失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "状态栏设置失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 权限 ===

    @JavascriptInterface
    public String getNotificationPermissionStatus(String paramsJson) {
        // paramsJson is ignored. An empty notificationPermissions array gives "not_required"
        // without any check; otherwise hasPermissions decides between "granted" and "not_granted".
        try {
            String status;
            if (PermissionUtils.notificationPermissions.length == 0) {
                status = "not_required";
            } else if (PermissionUtils.hasPermissions(activity, PermissionUtils.notificationPermissions)) {
                status = "granted";
            } else {
                status = "not_granted";
            }

            JSONObject data = new JSONObject();
            data.put("status", status);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "获取通知权限状态失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "获取通知权限状态失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String requestNotificationPermission(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            // optString without a fallback returns an empty string for a missing key. The blank
            // check turns that into null, so the purpose from buildNotificationRationale is used
            // instead.
            String rationale = params.optString("reason");
            if (StringsKt.isBlank(rationale)) {
                rationale = null;
            }
            final String finalRationale = rationale != null ? rationale : PermissionUtils.buildNotificationRationale(activity).purpose;

            // A host that is not a MainActivity gets 3001 before anything is posted, because the
            // request flow is a MainActivity method.
            MainActivity ma = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (ma == null) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3001);
                errorJson.put("message", "Activity 类型不匹配");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            // This bridge instance is passed into the flow. The reply carries pending true because
            // the outcome is not known when this method returns.
            activity.runOnUiThread(() -> ma.startPermissionRequestFlow(finalRationale, this));

            JSONObject data = new JSONObject();
            data.put("pending", true);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "请求通知权限失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "请求通知权限失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 闹钟 ===

    @JavascriptInterface
    public String getScheduleExactAlarmStatus(String paramsJson) {
        try {
            String status;
            // canScheduleExactAlarms exists only from API 31 (S). A missing AlarmManager service
            // counts as "not_granted". paramsJson is ignored.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                status = "not_required"; // API 30 及以下：精确闹钟默认授予
            } else {
                android.app.AlarmManager alarmManager = ContextCompat.getSystemService(activity, android.app.AlarmManager.class);
                status = alarmManager != null && alarmManager.canScheduleExactAlarms() ? "granted" : "not_granted";
            }

            JSONObject data = new JSONObject();
            data.put("status", status);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "getScheduleExactAlarmStatus 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "getScheduleExactAlarmStatus failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String requestScheduleExactAlarm(String paramsJson) {
        try {
            // Below API 31 nothing is opened, and the reply is code 0 with opened false. From API
            // 31 the exact-alarm settings screen is launched and opened is true.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                // API 30 及以下：精确闹钟默认授予
                JSONObject data = new JSONObject();
                data.put("opened", false);

                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 0);
                resultJson.put("message", "ok");
                resultJson.put("data", data);
                return resultJson.toString();
            } else {
                Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The package URI points the settings screen at this app's own entry.
                // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                JSONObject data = new JSONObject();
                data.put("opened", true);

                JSONObject resultJson = new JSONObject();
                resultJson.put("code", 0);
                resultJson.put("message", "ok");
                resultJson.put("data", data);
                return resultJson.toString();
            }
        } catch (Exception e) {
            AppLog.error("SystemBridge", "requestScheduleExactAlarm 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "requestScheduleExactAlarm failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 震动反馈 ===

    @JavascriptInterface
    public String hapticFeedback(String paramsJson) {
        // The type picks a one-shot duration at default amplitude. "medium" gives 30 ms, "heavy"
        // 50 ms, and "light" or any other value 10 ms, so "strong" vibrates for 10 ms. With no
        // vibrator available, the call still returns code 0 without vibrating.
        try {
            JSONObject params = new JSONObject(paramsJson);
            String type = params.optString("type", "light");

            android.os.Vibrator vibrator;
            // From API 31 the default vibrator comes from VibratorManager; earlier versions read
            // the Vibrator service directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                android.os.VibratorManager vm = ContextCompat.getSystemService(activity, android.os.VibratorManager.class);
                vibrator = vm != null ? vm.getDefaultVibrator() : null;
            } else {
                vibrator = ContextCompat.getSystemService(activity, android.os.Vibrator.class);
            }

            if (vibrator != null) {
                long duration;
                switch (type) {
                    case "medium":
                        duration = 30;
                        break;
                    case "heavy":
                        duration = 50;
                        break;
                    case "light":
                    default:
                        duration = 10;
                        break;
                }
                int amplitude = android.os.VibrationEffect.DEFAULT_AMPLITUDE;
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(duration, amplitude));
            }

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "震动反馈失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "震动失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 系统关于 ===

    @JavascriptInterface
    public String getAppUpdateInfo(String paramsJson) {
        // data is exactly what buildStatusJson returns, placed in the envelope unchanged;
        // paramsJson is ignored.
        try {
            JSONObject data = appUpdateChecker.buildStatusJson();
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "读取应用更新信息失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "getAppUpdateInfo failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String openBluetoothSettings(String paramsJson) {
        // opened is true as soon as startActivity returns. If no activity handles the intent,
        // startActivity throws ActivityNotFoundException and the reply is 3001.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            JSONObject data = new JSONObject();
            data.put("opened", true);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "openBluetoothSettings 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "openBluetoothSettings failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 通知隐私确认 ===

    @JavascriptInterface
    public String notifyPrivacyConsentAccepted() {
        // The consent flag is applied before pushManager.start() runs. Because apply() updates
        // memory at once, any read of privacy_consent made during start() already sees true. Only
        // then is action code 3 queued on the UI thread.
        try {
            Context context = pushManager.context;
            context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit().putBoolean("privacy_consent", true).apply();
            pushManager.start();
            activity.runOnUiThread(new BridgeActionRunnable(this, 3));

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "通知隐私同意失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "通知隐私同意失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 语言偏好 ===

    @JavascriptInterface
    public String getLocale(String paramsJson) {
        // An empty application locale list, meaning the app follows the system, gives an empty
        // string. Otherwise toLanguageTags joins the tags with commas, for example "en-US,zh-CN".
        // Inside data the key "code" holds these tags, not a status code.
        try {
            androidx.core.os.LocaleListCompat locales = androidx.appcompat.app.AppCompatDelegate.getApplicationLocales();
            String tags = locales.isEmpty() ? "" : locales.toLanguageTags();

            JSONObject data = new JSONObject();
            data.put("code", tags);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "getLocale 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "getLocale failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String setLocale(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            String code = params.optString("code", "");
            // The code is trimmed before the blank check and before use, so " zh-CN " is applied
            // and echoed back as "zh-CN". Blank input returns 3003.
            final String finalCode = StringsKt.trim((CharSequence) code).toString();
            if (StringsKt.isBlank(finalCode)) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", 3003);
                errorJson.put("message", "code 不能为空");
                errorJson.put("data", JSONObject.NULL);
                return errorJson.toString();
            }

            androidx.core.os.LocaleListCompat locales = androidx.core.os.LocaleListCompat.forLanguageTags(finalCode);
            // Tags are parsed on the bridge thread, but setApplicationLocales is posted to the UI
            // thread. The reply echoes the requested code without waiting for the change, which
            // can recreate activities.
            activity.runOnUiThread(() -> androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(locales));
            AppLog.debug("SystemBridge", "setLocale → " + finalCode);

            JSONObject data = new JSONObject();
            data.put("code", finalCode);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "setLocale 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "setLocale failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 登出 ===

    @JavascriptInterface
    public String handleLogout(String paramsJson) {
        // Only pushManager.logout() is called; paramsJson is ignored and nothing else is cleared
        // here.
        try {
            pushManager.logout();
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "同步登出失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "同步登出失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 诊断 ===

    @JavascriptInterface
    public String getH5RuntimeInfo() throws JSONException {
        // There is no try block, so a failed cast or a JSONException propagates out of the
        // interface method instead of becoming a 3001 reply.
        JSONObject data = ((MainActivity) h5Controller).buildDiagnosticsJson();
        JSONObject result = ErrorLogger.toJsonObject("code", 0, "message", "ok");
        result.put("data", data);
        return result.toString();
    }

    @JavascriptInterface
    public String reloadH5(String paramsJson) {
        try {
            // The raw paramsJson is logged at warning level. Action code 2 is then queued, and
            // diagnostics are built right away on this thread, so the returned data can describe
            // state from before the queued action has run.
            AppLog.warning("SystemBridge", "H5_RELOAD_BRIDGE method=reloadH5 params=" + paramsJson);
            activity.runOnUiThread(new BridgeActionRunnable(this, 2));
            JSONObject data = ((MainActivity) h5Controller).buildDiagnosticsJson();
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "重载 H5 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "重载 H5 失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String clearOfflinePack(String paramsJson) {
        try {
            MainActivity mainActivity = (MainActivity) h5Controller;
            // Deletes the whole pack directory recursively without using the boolean result. The
            // state fields are then set to "cache_cleared" with an empty detail, so the
            // diagnostics built next report that state.
            FilesKt.deleteRecursively(mainActivity.getOfflinePackManager().packDir);
            AppLog.debug("OfflinePackManager", "离线包缓存已清除");
            mainActivity.offlinePackState = "cache_cleared";
            mainActivity.offlinePackDetail = "";
            JSONObject data = mainActivity.buildDiagnosticsJson();
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "清理离线包失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "清理离线包失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === H5 加载模式 ===

    @JavascriptInterface
    public String getH5LoadMode(String paramsJson) throws JSONException {
        // Returns three views of the mode. defaultMode comes from parsing the fixed name
        // OFFLINE_ONLY, manualMode from the load-mode store, and effectiveMode from MainActivity's
        // current field. There is no try block, so errors propagate, and paramsJson is ignored.
        MainActivity ma = (MainActivity) h5Controller;
        JSONObject data = new JSONObject();
        data.put("defaultMode", H5LoadModeParser.parseLoadMode("OFFLINE_ONLY").name());
        data.put("manualMode", ma.getH5LoadModeStore().getLoadMode().name());
        data.put("effectiveMode", ma.effectiveMode.name());
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("message", "ok");
        result.put("data", data);
        return result.toString();
    }

    @JavascriptInterface
    public String setH5LoadMode(String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            // A missing mode becomes "AUTO". The name goes unchecked to switchH5Mode, whose
            // returned object becomes data.
            String modeName = params.optString("mode", "AUTO");
            JSONObject data = ((MainActivity) h5Controller).switchH5Mode(modeName);
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("message", "ok");
            result.put("data", data);
            return result.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "设置 H5 加载模式失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "设置 H5 加载模式失败"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    // === 闹钟管理 ===

    @JavascriptInterface
    public String syncReminders(String paramsJson) {
        try {
            JSONArray items = new JSONObject(paramsJson).optJSONArray("items");
            // A missing or non-array items value is treated as an empty list.
            // ReminderScheduler.syncReminders is still called with that empty list.
            if (items == null) {
                items = new JSONArray();
            }
            List<ReminderItem> reminders = new ArrayList<>();
            int length = items.length();
            // Entries that are not objects, or for which ReminderParser.fromJson returns null, are
            // dropped. For example, [valid, "x", invalid] gives count 1, because count reports
            // accepted reminders, not the input size.
            for (int i = 0; i < length; i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    // 无法解析的条目直接跳过
                    ReminderItem reminder = ReminderParser.fromJson(item);
                    if (reminder != null) {
                        reminders.add(reminder);
                    }
                }
            }
            Context applicationContext = activity.getApplicationContext();
            ReminderScheduler.syncReminders(applicationContext, reminders);

            JSONObject data = new JSONObject();
            data.put("count", reminders.size());

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", data);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "syncReminders 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "syncReminders failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }

    @JavascriptInterface
    public String clearAllReminders(String paramsJson) {
        // Passes the application context, as syncReminders does; paramsJson is ignored and the
        // reply has null data.
        try {
            Context applicationContext = activity.getApplicationContext();
            ReminderScheduler.clearAll(applicationContext);

            JSONObject resultJson = new JSONObject();
            resultJson.put("code", 0);
            resultJson.put("message", "ok");
            resultJson.put("data", JSONObject.NULL);
            return resultJson.toString();
        } catch (Exception e) {
            AppLog.error("SystemBridge", "clearAllReminders 失败", e);
            return ErrorLogger.toJsonString(
                    ErrorLogger.toJsonObject("code", 3001, "message", e.getMessage() != null ? e.getMessage() : "clearAllReminders failed"),
                    "data", JSONObject.NULL, "toString(...)"
            );
        }
    }
}
