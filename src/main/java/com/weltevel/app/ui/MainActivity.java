/*
 * Hosts the app's single WebView screen. It configures the WebView, registers the native
 * JavaScript bridge objects on it, picks a URL from the stored load mode, the offline pack and the
 * network state, and loads that URL. A back press is sent to the page as a numbered event, with a
 * 1.2 s acknowledgement timeout. A delayed blank-page check is scheduled after each load and
 * resume and cancelled on pause. Bluetooth, notification and APK-install permission flows run
 * through launchers registered in onCreate and callback fields that the result handlers read.
 * onCreate starts background services only when the stored privacy-consent flag is set, and
 * onDestroy removes the bridges and pending handler tasks before destroying the WebView.
 */
package com.weltevel.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import backpress.BackPressCallback;

import app.ble.HealthAlertChecker;
import app.ble.ScanStatusObserver;
import app.ble.ServiceLoopCoroutine;

import app.bridge.BluetoothStateCollectCoroutine;
import app.bridge.BleDebugEventCollector;
import app.bridge.BridgeDependencies;
import bridge.BridgeHost;
import app.bridge.SliceProgressCollector;
import app.bridge.DayReadyCollector;
import app.bridge.DeviceBridge;
import app.bridge.ConnectionStateCollectCoroutine;
import app.bridge.BloodPressureCollector;
import app.bridge.RefreshCompletionCollector;
import bridge.H5RuntimeController;
import app.bridge.StepsCollectCoroutine;
import bridge.PaymentBridge;
import app.bridge.PermissionCallback;
import app.bridge.ProgressRelay;
import app.bridge.BodyTempCollector;
import app.bridge.StressCollector;
import app.bridge.BloodOxygenCollector;
import app.bridge.HrvCollector;
import app.bridge.SystemBridge;
import app.bridge.HeartRateCollectCoroutine;
import app.bridge.UnifiedBridge;

import com.weltevel.app.sync.DataSyncService;
import com.weidu.smartring.android.R;

import kotlin.collections.CollectionsKt;


import config.BuildFlags;

import dagger.hilt.android.AndroidEntryPoint;


import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.health.sync.BackgroundRefreshObserver;
import app.health.sync.HealthDataCache;

import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jsevent.JsEventTask;

import kotlin.text.StringsKt;

import app.util.CommonUtils;

import app.ui.main.BackAckTimeout;
import app.ui.main.EvictOldFilesCoroutine;
import app.ui.main.HiltActivityBase;
import app.ui.main.ImagePickResultHandler;
import app.ui.main.LifecycleStartCollector;
import app.ui.main.MainActivityInitTask;
import app.ui.main.PermissionRationaleAction;
import app.ui.main.PermissionResultHandler;
import app.ui.main.UpdateDialogClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.permission.AppFlags;
import app.permission.AppLog;
import app.permission.PermissionUtils;
import app.permission.Rationale;

import push.PushManager;

import rationale.RationaleAction;


import kotlinx.coroutines.Dispatchers;

import sentryconfig.SentryConfigCallback;

import startup.AppSupport;

import app.push.BlankPageCheckTask;


import app.update.ApkDownloader;
import app.update.ApkInstaller;
import app.update.AppUpdateChecker;
import app.update.UpdateCheckCoroutine;
import app.update.UpdateStateHolder;

import app.webview.ActivityHost;
import app.webview.FileChooserClient;
import app.dispatch.CallbackDispatcher;
import app.webview.H5LoadModes;
import app.webview.LoadModeProvider;
import app.webview.ManagedWebViewClient;
import app.webview.OfflinePackManager;
import app.webview.OfflineWebEnvironment;
import app.webview.WebViewMonitorState;

@AndroidEntryPoint
public final class MainActivity extends HiltActivityBase implements H5RuntimeController, ActivityHost, BridgeHost {
    public static final int defaultFlags = 0;
    /**
     * These collaborators are read by onCreate and the helper methods with no null checks, so they
     * must be populated before onCreate runs.
     */
    public OfflineWebEnvironment offlineWebEnvironment;
    public OfflinePackManager offlinePackManager;
    public LoadModeProvider h5LoadModeStore;
    public BridgeDependencies bridgeRegistry;

    public PushManager pushManager;
    public HealthAlertChecker alertChecker;
    public AppUpdateChecker appUpdateChecker;
    public ApkDownloader apkDownloader;
    public ApkInstaller apkInstaller;
    public UpdateStateHolder updateStateHolder;
    public HealthDataCache healthDataCache;

    /**
     * Created in onCreate. Only describeWebState tolerates it still being null; every other use
     * dereferences it directly.
     */
    public WebView webView;
    public WebViewMonitorState webViewController;

    /**
     * Pending file-chooser result. releaseFileChooser answers it with null and clears it.
     */
    public ValueCallback fileChooserCallback;
    /**
     * Both fields are rewritten by every loadH5Page call. currentSource is "uninitialized" until
     * then, and afterwards one of "none", "offline_pack" or "remote_url".
     */
    public String currentUrl = "";
    public String currentSource = "uninitialized";
    /**
     * Stays AUTO until loadH5Page or switchH5Mode replaces it with the concrete mode in use.
     */
    public H5LoadModes effectiveMode = H5LoadModes.AUTO;

    /**
     * Main-looper handler that runs the back-acknowledgement timeout and the blank-page check.
     * onPause and onDestroy remove its pending tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a back event waits for the page's acknowledgement. dispatchAndroidBack
     * ignores further backs while it is set.
     */
    public Long pendingBackId;
    /**
     * Starts at 1 and increments on every dispatched back, so back ids are unique within one
     * activity instance.
     */
    public long nextBackId = 1;
    /**
     * The one scheduled blank-page check. scheduleBlankCheck cancels the previous one before
     * storing a new task here.
     */
    public BlankPageCheckTask blankCheckTask;
    /**
     * Hex identity hash of this object, used in lifecycle logs to tell apart instances created by
     * recreation.
     */
    public final String instanceId = Integer.toHexString(System.identityHashCode(this));
    /**
     * elapsedRealtime timestamp that onResume compares against. While it is 0 the 10 s skip window
     * is never hit.
     */
    public long lastFileChooserTimeMs;
    /**
     * 0 means no pause yet; onResume then logs the reason as plain "resume".
     */
    public long lastPauseTimeMs;
    /**
     * Set just before each loadUrl. onResume uses it to keep the initial 5 s blank check when a
     * resume follows a load closely.
     */
    public long lastLoadTimeMs;
    /**
     * Incremented only on successful URL loads; it numbers the H5_LOAD_URL log lines.
     */
    public int loadCount;
    public int lifecycleEventCount;
    /**
     * Kept so onDestroy can cancel the pending back timeout.
     */
    public BackAckTimeout pendingBackTimeout;
    /**
     * Kept so onDestroy can dismiss the dialog and it outlives nothing.
     */
    public AlertDialog installDialog;

    /**
     * The three permission launchers and the file-chooser launcher are registered in onCreate. The
     * callback fields beside them are filled just before a request, so the result handlers can
     * deliver the outcome.
     */
    public ActivityResultLauncher blePermissionLauncher;
    public ActivityResultLauncher bleConnectPermissionLauncher;
    public Function0 blePermissionCallback;
    public Function1 notificationPermissionCallback;
    public Function1 pendingBleResult;

    public ActivityResultLauncher notificationPermissionLauncher;
    public Function1 bleConnectPermissionCallback;

    public ActivityResultLauncher fileChooserLauncher;

    public final AtomicBoolean updateDialogLatch = new AtomicBoolean(false);
    /**
     * Guards startDeferredServices so its body runs once per activity instance.
     */
    public boolean startupDone;
    /**
     * Keeps the most recently opened push payload, including its opened_at timestamp.
     */
    public JSONObject pendingPushExtras;
    public String offlinePackState;
    public String offlinePackDetail;

    /**
     * Builds a log string from the intent. Only the extras' keys are listed, never their values. A
     * null intent gives "null", and an intent without extras shows "extras=[]". The limit of -1
     * means every key is joined.
     */
    public static String describeIntent(Intent intent) {
        if (intent == null) return "null";
        Bundle bundle = intent.getExtras();
        Set<String> keys = bundle != null ? bundle.keySet() : null;
        String extras = keys != null
                ? CollectionsKt.joinToString(keys, ", ", "[", "]", -1, "...", null)
                : "[]";
        return "action=" + intent.getAction()
                + " data=" + intent.getData()
                + " flags=" + intent.getFlags()
                + " extras=" + extras;
    }

    /**
     * Acts only when the push extras string is present. A string that is not JSON is kept under
     * raw_extras, so "abc" becomes {"raw_extras":"abc","opened_at":<ms>}. The object is stored and
     * a copy is posted to the page as onPushOpen. If no system bridge or bridge view exists yet,
     * the payload is only stored.
     */
    public final void handlePushIntent(Intent intent) {
        try {
            JSONObject extras;
            String jpushExtra;
            if (intent != null && (jpushExtra = intent.getStringExtra("jpush_extras")) != null) {
                try {
                    extras = new JSONObject(jpushExtra);
                } catch (Exception exc) {
                    extras = new JSONObject();
                    extras.put("raw_extras", jpushExtra);
                }
                extras.put("opened_at", System.currentTimeMillis());
                this.pendingPushExtras = extras;
                BridgeDependencies registry = getBridgeRegistry();
                // The payload is rebuilt from its string form, so later changes to
                // pendingPushExtras cannot alter the event already queued for the page.
                JSONObject payload = new JSONObject(extras.toString());
                SystemBridge systemBridge = registry.appBridge;
                if (systemBridge != null) {
                    View bridgeView = systemBridge.webView;
                    if (bridgeView != null) {
                        // Posting to the bridge view queues the JavaScript event on that view's UI
                        // thread instead of running it inside this call.
                        bridgeView.post(new JsEventTask("onPushOpen", payload, systemBridge, 9));
                    }
                }
            }
        } catch (JSONException e) {
            // JSONException is checked; it is rethrown unchecked so the method needs no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    public final ApkInstaller getApkInstaller() {
        return apkInstaller;
    }

    public final BridgeDependencies getBridgeRegistry() {
        return bridgeRegistry;
    }

    public final LoadModeProvider getH5LoadModeStore() {
        return h5LoadModeStore;
    }

    public final ApkDownloader getApkDownloader() {
        return apkDownloader;
    }

    // "dark" asks for dark status-bar icons on a light page, anything else for light icons.
    public final void applyStatusBar(String style) {
        // Applies only on API 30+ when an insets controller exists; older devices just log. The
        // mask limits the change to the light-status-bar bit: "dark" sets it, and any other style
        // clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getWindow().getInsetsController() != null) {
            int light = android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            getWindow().getInsetsController().setSystemBarsAppearance("dark".equals(style) ? light : 0, light);
        }
        AppLog.debug("MainActivity", "syncStatusBar style=" + style);
    }

    // Notification permission: the rationale sheet shows the page's reason; the result reaches the
    // page as onNotificationPermissionResult.
    public final void startPermissionRequestFlow(String purpose, SystemBridge systemBridge) {
        // Already-granted permissions answer the page with true at once, and no rationale is
        // shown. Otherwise the dispatcher is stored so the notification launcher's result handler
        // can answer later.
        String[] permissions = PermissionUtils.notificationPermissions;
        CallbackDispatcher callback = new CallbackDispatcher(3, systemBridge);
        if (PermissionUtils.hasPermissions(this, permissions)) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        this.notificationPermissionCallback = callback;
        Rationale base = PermissionUtils.buildNotificationRationale(this);
        // Keeps the default title and permission labels but replaces the body text with the
        // purpose the page supplied.
        Rationale rationale = new Rationale(base.title, purpose, base.permissionLabels, permissions);
        PermissionUtils.showRationale(this, rationale, this.notificationPermissionLauncher, new androidx.lifecycle.SharedLambda(6, this));
    }

    /**
     * Snapshot of load-mode, URL and offline-pack state for the page. defaultMode is parsed from
     * the fixed name, manualMode is the stored preference, and effectiveMode is whatever the last
     * load or mode switch chose.
     */
    public final JSONObject buildDiagnosticsJson() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("defaultMode", AppSupport.modeFromName("OFFLINE_ONLY").name());
        info.put("manualMode", getH5LoadModeStore().getLoadMode().name());
        info.put("effectiveMode", effectiveMode.name());
        info.put("currentUrl", currentUrl);
        info.put("currentSource", currentSource);
        info.put("defaultBaseUrl", BuildFlags.BASE_URL);
        Boolean showDebugTools = BuildFlags.SHOW_H5_DEBUG_TOOLS;
        info.put("showDebugTools", showDebugTools.booleanValue());
        OfflinePackManager packManager = getOfflinePackManager();
        JSONObject offlinePack = new JSONObject();
        offlinePack.put("valid", packManager.isReady());
        offlinePack.put("installedVersion", packManager.getVersion());
        offlinePack.put("assetVersion", "1.0.0-offline");
        Object entryUrl = packManager.getIndexUrl();
        // JSONObject.NULL keeps the entryUrl key present when there is no index URL, whereas
        // putting a plain null would remove the key.
        offlinePack.put("entryUrl", entryUrl == null ? JSONObject.NULL : entryUrl);
        offlinePack.put("directory", packManager.packDir.getAbsolutePath());
        offlinePack.put("showDebugTools", showDebugTools.booleanValue());
        info.put("offlinePack", offlinePack);
        info.put("nativeVersionName", "3.4.10");
        info.put("nativeVersionCode", 3004010);
        info.put("nativeApplicationId", getApplicationContext().getPackageName());
        info.put("nativeChannel", "offline");
        return info;
    }

    public final OfflinePackManager getOfflinePackManager() {
        return offlinePackManager;
    }

    /**
     * Allows one outstanding back event at a time. Each accepted back gets the next id, is posted
     * to the page as onAndroidBack with a canInterceptHint, and arms a 1200 ms BackAckTimeout. A
     * first press sends backId 1 and sets nextBackId to 2; a second press before the
     * acknowledgement is dropped.
     */
    public final void dispatchAndroidBack(String source) {
        try {
            Long pending = this.pendingBackId;
            boolean canIntercept = getBridgeRegistry().backInterceptCoordinator.running;
            String webUrl = this.webView.getUrl();
            AppLog.info("MainActivity", "Android Back 收到: source=" + source + " pending=" + pending + " canIntercept=" + canIntercept + " webUrl=" + webUrl);
            Long waitingBackId = this.pendingBackId;
            // Repeated back presses while the page has not acknowledged the previous one are
            // logged and ignored, with no new id and no new timeout.
            if (waitingBackId != null) {
                AppLog.debug("MainActivity", "忽略重复 Back：等待 H5 ACK, backId=" + waitingBackId);
                return;
            }
            long backId = this.nextBackId;
            this.nextBackId++;
            this.pendingBackId = Long.valueOf(backId);
            JSONObject payload = new JSONObject();
            payload.put("backId", backId);
            payload.put("canInterceptHint", getBridgeRegistry().backInterceptCoordinator.running);
            AppLog.info("MainActivity", "Android Back 派发给 H5: backId=" + backId + " payload=" + payload + " webUrl=" + this.webView.getUrl());
            SystemBridge systemBridge = getBridgeRegistry().appBridge;
            if (systemBridge != null) {
                View bridgeView = systemBridge.webView;
                if (bridgeView != null) {
                    bridgeView.post(new JsEventTask("onAndroidBack", payload, systemBridge, 9));
                }
            }
            // The timeout is armed even when no bridge exists to receive the event. This keeps the
            // same timeout path in every case, and the stored handle lets onDestroy cancel it.
            BackAckTimeout backAckTimeout = new BackAckTimeout(this, backId);
            this.pendingBackTimeout = backAckTimeout;
            this.mainHandler.postDelayed(backAckTimeout, 1200L);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs its body once per activity because of startupDone. Sentry is decided at most once per
     * process through the static AppFlags flag, and each of the three branches sets that flag. The
     * method then starts push, the alert checker's two coroutines, the sync service when Bluetooth
     * connect permission is held, and file eviction on the IO dispatcher.
     */
    public final void startDeferredServices() {
        if (this.startupDone) return;
        this.startupDone = true;
        AppLog.enabled = false;
        if (!AppFlags.sentryInitDecided) {
            Boolean sentryEnabled = BuildFlags.SENTRY_ENABLED;
            String dsn = BuildFlags.SENTRY_DSN;
            // Checked before the DSN, so a disabled build skips Sentry even when a DSN is
            // configured.
            if (!sentryEnabled) {
                AppLog.debug("SentryGate", "SENTRY_ENABLED=false, 跳过 Sentry 初始化");
                AppFlags.sentryInitDecided = true;
            } else if (StringsKt.isBlank(dsn)) {
                AppLog.warning("SentryGate", "SENTRY_DSN 为空, 跳过 Sentry 初始化");
                AppFlags.sentryInitDecided = true;
            } else {
                SentryAndroid.init(getApplicationContext(), new SentryConfigCallback(2));
                AppFlags.sentryInitDecided = true;
                AppLog.debug("SentryGate", "Sentry 已初始化, env=release");
            }
        }

        pushManager.start();
        HealthAlertChecker healthAlertChecker = alertChecker;
        // Both coroutines run in the alert checker's own scope, not the activity's lifecycle
        // scope.
        CommonUtils.launch(healthAlertChecker.scope, null, null, new ScanStatusObserver(healthAlertChecker, null), 3);
        CommonUtils.launch(healthAlertChecker.scope, null, null, new ServiceLoopCoroutine(healthAlertChecker, null), 3);
        // Without Bluetooth connect permission the sync service is skipped here. Only its start is
        // skipped; no other retry is arranged in this method.
        if (PermissionUtils.hasPermissions(this, PermissionUtils.bluetoothConnectPermissions)) {
            startSyncService();
        } else {
            String warningMessage = "BLE 连接权限未授予, 跳过 DataSyncService 启动 (等用户主动连接戒指)";
            AppLog.debug("MainActivity", warningMessage);
        }
        // File eviction runs on the IO dispatcher in the lifecycle scope, so it is tied to this
        // activity's lifetime.
        CommonUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), null, new EvictOldFilesCoroutine(this, null), 2);
    }

    /**
     * Returns true when either the gps or the network provider is on, for example gps off and
     * network on gives true. A missing LocationManager also yields true.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = ContextCompat.getSystemService(this, LocationManager.class);
        boolean enabled = true;
        if (locationManager != null) {
            try {
                enabled = locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
            } catch (Throwable th) {
                // An unreadable provider state counts as enabled
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Runs in three phases: make sure the bundled offline pack is installed, resolve the load mode
     * and URL, then load that URL or show an inline error page. It is called from onCreate with
     * reason "onCreate".
     */
    public final void loadH5Page(String reason) {
        NetworkCapabilities caps;
        OfflinePackManager packManager = getOfflinePackManager();
        String assetDir = packManager.pathPrefix;
        File stagingDir = packManager.stagingDir;
        // The copy is skipped when the installed pack is valid and reports the same version string
        // as the bundled one.
        if (packManager.isReady() && Objects.equals(packManager.getVersion(), "1.0.0-offline")) {
            AppLog.debug("OfflinePackManager", "离线包已是最新版本，无需初始化");
        } else {
            // Copy the bundled pack into a staging directory first, then swap it into place
            try {
                String[] assets = packManager.context.getAssets().list(assetDir);
                // A missing or empty asset directory leaves any previously installed pack
                // untouched.
                if (assets == null || assets.length == 0) {
                    AppLog.warning("OfflinePackManager", "assets/" + assetDir + " 为空，跳过离线包初始化");
                } else {
                    // Clears leftovers from an earlier interrupted attempt before copying into
                    // staging.
                    FilesKt.deleteRecursively(stagingDir);
                    stagingDir.mkdirs();
                    packManager.copyAssets(stagingDir, assetDir);
                    OfflinePackManager.writeDefaultVersion(new File(stagingDir, "version.json"));
                    File indexFile = new File(stagingDir, "index.html");
                    // A missing or zero-length index.html aborts before the install directory is
                    // deleted, so the current pack stays in place.
                    if (!indexFile.exists() || indexFile.length() == 0L) {
                        AppLog.warning("OfflinePackManager", "staging 离线包缺少有效 index.html，终止初始化");
                        FilesKt.deleteRecursively(stagingDir);
                    } else {
                        File installDir = packManager.packDir;
                        FilesKt.deleteRecursively(installDir);
                        // The error handler rethrows, so a failed copy reaches the catch below,
                        // which deletes the staging directory.
                        FilesKt.copyRecursively(stagingDir, installDir, true, (file, e) -> { throw sneakyThrow(e); });
                        FilesKt.deleteRecursively(stagingDir);
                        AppLog.debug("OfflinePackManager", "离线包从 assets 初始化完成，version=".concat(packManager.getVersion()));
                    }
                }
            } catch (Exception e) {
                AppLog.error("OfflinePackManager", "离线包初始化失败", e);
                FilesKt.deleteRecursively(stagingDir);
            }
        }
        H5LoadModes defaultMode = AppSupport.modeFromName("OFFLINE_ONLY");
        H5LoadModes manualMode = getH5LoadModeStore().getLoadMode();
        H5LoadModes requestedMode = getH5LoadModeStore().getLoadMode();
        // AUTO falls back to the build's default mode
        if (requestedMode == H5LoadModes.AUTO) {
            requestedMode = defaultMode;
        }
        String indexUrl = getOfflinePackManager().getIndexUrl();
        // With an OFFLINE_ONLY default, any other stored manual mode is overridden for this load
        // and the stored preference is reset to AUTO.
        if (defaultMode == H5LoadModes.OFFLINE_ONLY && requestedMode != H5LoadModes.OFFLINE_ONLY) {
            AppLog.warning("MainActivity", "忽略 OFFLINE_ONLY 包中的手动 H5 模式: manual=" + manualMode);
            ((SharedPreferences) getH5LoadModeStore().prefs.getValue()).edit().putString("h5_load_mode", "AUTO").apply();
            requestedMode = H5LoadModes.OFFLINE_ONLY;
        }
        // Ordinals 0 and 1 load the remote base URL, 2 only the offline pack, 3 prefers the offline pack
        int ordinal = requestedMode.ordinal();
        String resolvedUrl = BuildFlags.BASE_URL;
        // For the offline-preferring ordinal, a null index URL keeps the base URL. For the
        // offline-only ordinal it yields null, which leads to the error page below.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                resolvedUrl = indexUrl;
            } else if (indexUrl != null) {
                resolvedUrl = indexUrl;
            }
        }
        // The network probe runs only for AUTO or OFFLINE_FIRST when the chosen URL is a real
        // http(s) address off the local asset host and an offline index exists to fall back to.
        if ((requestedMode == H5LoadModes.AUTO || requestedMode == H5LoadModes.OFFLINE_FIRST) && resolvedUrl != null && !StringsKt.isBlank(resolvedUrl) && !StringsKt.startsWith(resolvedUrl, "https://appassets.androidplatform.net/", false) && (StringsKt.startsWith(resolvedUrl, "http://", false) || StringsKt.startsWith(resolvedUrl, "https://", false)) && indexUrl != null) {
            Object service = getSystemService(CONNECTIVITY_SERVICE);
            if (!(service instanceof ConnectivityManager)) {
                service = null;
            }
            ConnectivityManager cm2 = (ConnectivityManager) service;
            if (cm2 != null) {
                Network network = cm2.getActiveNetwork();
                // The remote URL is abandoned when there is no active network, no capabilities
                // object, or the network lacks INTERNET or VALIDATED. A null ConnectivityManager
                // skips this check and keeps the remote URL.
                if (network == null || (caps = cm2.getNetworkCapabilities(network)) == null || (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) || (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
                    AppLog.warning("MainActivity", "当前无可用网络，强制加载本地离线包: requestedMode=" + requestedMode);
                    requestedMode = H5LoadModes.OFFLINE_FIRST;
                    resolvedUrl = indexUrl;
                }
            }
        }
        this.effectiveMode = requestedMode;
        this.currentUrl = resolvedUrl == null ? "" : resolvedUrl;
        // The source is "offline_pack" when the chosen URL equals the pack's index URL, and
        // "remote_url" otherwise. With no URL it is "none", and currentUrl becomes "".
        this.currentSource = resolvedUrl == null ? "none" : (Objects.equals(resolvedUrl, indexUrl) ? "offline_pack" : "remote_url");
        // A null or empty URL skips loading and falls through to the inline error page.
        if (resolvedUrl != null && resolvedUrl.length() != 0) {
            int i2 = this.loadCount + 1;
            this.loadCount = i2;
            String source = this.currentSource;
            String state = describeWebState();
            AppLog.debug("MainActivity", "H5_LOAD_URL#" + i2 + " reason=" + reason + " url=" + resolvedUrl + " default=" + defaultMode + " manual=" + manualMode + " effective=" + requestedMode + " source=" + source + " " + state);
            this.lastLoadTimeMs = SystemClock.elapsedRealtime();
            this.webView.loadUrl(resolvedUrl);
            // Each successful load arms a 5 s blank check. onResume uses lastLoadTimeMs to
            // preserve that deadline.
            scheduleBlankCheck("initial-load", 5000L);
            CommonUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new MainActivityInitTask(this, null), 3);
            return;
        }
        int i = this.loadCount;
        String webState = describeWebState();
        AppLog.warning("MainActivity", "H5_LOAD_FAIL#" + i + " reason=" + reason + " default=" + defaultMode + " manual=" + manualMode + " effective=" + requestedMode + " " + webState);
        String backgroundDescription = getString(R.string.h5_offline_unavailable);
        // Shows a self-contained error page with the localized unavailable message. The null base
        // URL means the page has no origin to load further resources from.
        this.webView.loadDataWithBaseURL(null, StringsKt.trimIndent("\n            <!DOCTYPE html>\n            <html>\n            <head>\n              <meta charset=\"utf-8\">\n              <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n              <style>\n                body { margin: 0; font-family: sans-serif; background: #f5f5f5; color: #222; }\n                .wrap { min-height: 100vh; display: flex; align-items: center; justify-content: center; padding: 24px; }\n                .card { background: #fff; border-radius: 16px; padding: 24px; max-width: 320px; box-shadow: 0 12px 36px rgba(0,0,0,0.08); }\n                h2 { margin: 0 0 12px; font-size: 20px; }\n                p { margin: 0; line-height: 1.6; color: #555; }\n              </style>\n            </head>\n            <body>\n              <div class=\"wrap\">\n                <div class=\"card\">\n                  <h2>页面加载失败</h2>\n                  <p>" + backgroundDescription + "</p>\n                </div>\n              </div>\n            </body>\n            </html>\n            "), "text/html", "UTF-8", null);
    }

    /**
     * The counter advances on every call, so the log lines number lifecycle events in order. A
     * blank detail drops the " detail=" part.
     */
    public final void logLifecycle(String event, String detail) {
        String detailPart = StringsKt.isBlank(detail) ? "" : " detail=" + detail;
        AppLog.debug("MainActivity", "LIFECYCLE#" + ++lifecycleEventCount + " instance=" + instanceId + " event=" + event + detailPart + " isFinishing=" + isFinishing() + " isChangingConfigurations=" + isChangingConfigurations() + " " + describeWebState());
    }

    /**
     * The field is cleared before the callback is invoked, so a second release finds nothing to
     * answer. Passing null tells the WebView that no file was chosen.
     */
    public final void releaseFileChooser(String reason) {
        ValueCallback callback = this.fileChooserCallback;
        if (callback == null) {
            return;
        }
        String detail = "释放待处理文件选择 callback: " + reason;
        AppLog.debug("MainActivity", detail);
        this.fileChooserCallback = null;
        callback.onReceiveValue(null);
    }

    /**
     * Already-granted scan permissions answer true at once. Otherwise the callback is wrapped for
     * the launcher's result, the rationale lists nearby-devices and location, and the raw callback
     * is also kept in pendingBleResult.
     */
    public final void requestBlePermission(PermissionCallback callback) {
        String[] permissions = PermissionUtils.bluetoothScanPermissions;
        if (PermissionUtils.hasPermissions(this, permissions)) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        this.blePermissionCallback = new PermissionRationaleAction(1, callback);
        String title = getString(R.string.perm_ble_title);
        String purpose = getString(R.string.perm_ble_purpose);
        List labels = CommonUtils.listOf(new String[]{getString(R.string.perm_label_nearby_devices), getString(R.string.perm_label_location)});
        Rationale rationale = new Rationale(title, purpose, labels, permissions);
        ActivityResultLauncher activityResultLauncher = this.blePermissionLauncher;
        PermissionUtils.showRationale(this, rationale, activityResultLauncher, new RationaleAction(this, 1, callback));
        this.pendingBleResult = callback;
    }

    /**
     * Replaces any pending check, so only the latest call's delay counts. For example, a 1200 ms
     * resume check cancels an earlier 5000 ms load check.
     */
    public final void scheduleBlankCheck(String reason, long delayMs) {
        BlankPageCheckTask it = this.blankCheckTask;
        if (it != null) {
            this.mainHandler.removeCallbacks(it);
        }
        AppLog.debug("MainActivity", "BLANK_CHECK schedule reason=" + reason + " delay=" + delayMs + "ms " + describeWebState());
        BlankPageCheckTask runnable = new BlankPageCheckTask(this, 14, reason);
        this.blankCheckTask = runnable;
        this.mainHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Persists the requested mode and recomputes effectiveMode, mapping AUTO to the default, then
     * returns fresh diagnostics. The page is not reloaded here. In an OFFLINE_ONLY build,
     * loadH5Page resets a non-offline stored choice to AUTO on the next load.
     */
    public final JSONObject switchH5Mode(String modeName) throws JSONException {
        H5LoadModes requested = AppSupport.modeFromName(modeName);
        ((SharedPreferences) getH5LoadModeStore().prefs.getValue()).edit().putString("h5_load_mode", requested.name()).apply();
        H5LoadModes defaultMode = AppSupport.modeFromName("OFFLINE_ONLY");
        H5LoadModes manualMode = getH5LoadModeStore().getLoadMode();
        this.effectiveMode = manualMode == H5LoadModes.AUTO ? defaultMode : manualMode;
        AppLog.debug("MainActivity", "手动切换 H5 模式: " + requested);
        return buildDiagnosticsJson();
    }

    /**
     * Starts the foreground sync service, keep-alive scheduling and the background-refresh
     * observer in that order. Any exception is logged, and later steps in the try are skipped.
     */
    public final void startSyncService() {
        try {
            Intent intent = new Intent(this, DataSyncService.class);
            startForegroundService(intent);
            AppSupport.scheduleKeepAlive(this);
            BackgroundRefreshObserver.INSTANCE.attach(this);
            AppLog.debug("MainActivity", "DataSyncService + KeepAliveWorker + ProcessLifecycle 已启动");
        } catch (Exception exc) {
            String detail = "启动 DataSyncService 失败";
            AppLog.error("MainActivity", detail, exc);
        }
    }

    /**
     * With no downloaded APK it only shows a toast. With install permission it installs directly
     * and toasts on failure. Without permission it opens a dialog whose positive button goes to
     * settings; onResume later installs installer.apkFile once the permission is granted.
     */
    public final void promptApkInstall() {
        File apkFile = apkDownloader.findDownloadedApk();
        if (apkFile == null) {
            Toast.makeText(this, getString(R.string.apk_missing), Toast.LENGTH_SHORT).show();
            return;
        }
        if (getApkInstaller().context.getPackageManager().canRequestPackageInstalls()) {
            if (!getApkInstaller().install(apkFile)) {
                Toast.makeText(this, getString(R.string.install_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // No dialog is built for a finishing or destroyed activity, because its window can no
        // longer show one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.installDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.install_perm_title))
                .setMessage(getString(R.string.install_perm_msg))
                .setPositiveButton(getString(R.string.go_to_settings), new UpdateDialogClickListener(this, apkFile, 2))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Log helper that tolerates a WebView not yet created. It reports the WebView's own URL
     * alongside the URL and source this activity last chose.
     */
    public final String describeWebState() {
        if (this.webView == null) {
            return "webView=not-initialized";
        }
        String webUrl = this.webView.getUrl();
        String originalUrl = this.webView.getOriginalUrl();
        int progress = this.webView.getProgress();
        boolean canGoBack = this.webView.canGoBack();
        boolean backIntercept = getBridgeRegistry().backInterceptCoordinator.running;
        String str = this.currentUrl;
        String currentLoadedUrl = this.currentSource;
        return "webUrl=" + webUrl + " originalUrl=" + originalUrl + " progress=" + progress + " canGoBack=" + canGoBack + " backIntercept=" + backIntercept + " currentLoadedUrl=" + str + " source=" + currentLoadedUrl;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String webUrl;
        // Key code 4 is KEYCODE_BACK, and actions 0 and 1 are ACTION_DOWN and ACTION_UP. The back
        // key is consumed on both edges; only a non-canceled up dispatches, so a held key's
        // repeats never send events.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0) {
                int repeat = event.getRepeatCount();
                Long pending = this.pendingBackId;
                boolean canIntercept = getBridgeRegistry().backInterceptCoordinator.running;
                webUrl = this.webView.getUrl();
                AppLog.info("MainActivity", "KEYCODE_BACK 收到 DOWN: repeat=" + repeat + " pending=" + pending + " canIntercept=" + canIntercept + " webUrl=" + webUrl);
                return true;
            }
            if (event.getAction() == 1) {
                if (event.isCanceled()) {
                    AppLog.info("MainActivity", "KEYCODE_BACK 已取消: pending=" + this.pendingBackId);
                    return true;
                }
                Long pending2 = this.pendingBackId;
                boolean canIntercept2 = getBridgeRegistry().backInterceptCoordinator.running;
                webUrl = this.webView.getUrl();
                AppLog.info("MainActivity", "KEYCODE_BACK 收到 UP: pending=" + pending2 + " canIntercept=" + canIntercept2 + " webUrl=" + webUrl);
                dispatchAndroidBack("keyevent");
                return true;
            }
        }
        // Keys other than back keep the default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate", "savedInstanceState=" + (savedInstanceState != null) + " intent=" + describeIntent(getIntent()));
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, true);
        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why all four are registered here.
        this.blePermissionLauncher = PermissionUtils.registerLauncher(this, new PermissionResultHandler(this, 0));
        this.bleConnectPermissionLauncher = PermissionUtils.registerLauncher(this, new PermissionResultHandler(this, 1));
        this.notificationPermissionLauncher = PermissionUtils.registerLauncher(this, new PermissionResultHandler(this, 2));
        this.fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultHandler(this));
        ProgressRelay progressRelay = new ProgressRelay(1, this);
        WebView createdView = new WebView(this);
        WebSettings settings = createdView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // File URL access is off while content access stays on; pages are served through the
        // WebView client's environment instead of file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends a token to the default user agent so the page can tell it is running inside this
        // app.
        settings.setUserAgentString(settings.getUserAgentString() + " PlayRING/Android");
        createdView.setWebViewClient(new ManagedWebViewClient(offlineWebEnvironment, progressRelay));
        createdView.setWebChromeClient(new FileChooserClient(this));
        this.webView = createdView;
        ViewGroup container = (FrameLayout) findViewById(R.id.webview_container);
        container.addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.webViewController = new WebViewMonitorState(this.webView);
        // Remote WebView debugging is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        BridgeDependencies registry = getBridgeRegistry();
        WebView bridgeView = this.webView;
        // The device bridge's collectors run in the bridge's own scope and push device data
        // through the bridge view.
        DeviceBridge deviceBridge = new DeviceBridge(registry.bleManager, registry.dataCollector, registry.healthDataCache, this, registry.bluetoothStateMonitor);
        deviceBridge.webView = bridgeView;
        CommonUtils.launch(deviceBridge.scope, null, null, new BloodOxygenCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new StressCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new HrvCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new BodyTempCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new BloodPressureCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new RefreshCompletionCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new BluetoothStateCollectCoroutine(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new ConnectionStateCollectCoroutine(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new StepsCollectCoroutine(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new SliceProgressCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new DayReadyCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new BleDebugEventCollector(deviceBridge, null), 3);
        CommonUtils.launch(deviceBridge.scope, null, null, new HeartRateCollectCoroutine(deviceBridge, null), 3);
        // All bridge objects are added before loadH5Page, because JavaScript interfaces only
        // appear on pages loaded after they are added.
        bridgeView.addJavascriptInterface(deviceBridge, "PlayRingDevice");
        registry.healthBridge = deviceBridge;
        SystemBridge systemBridge = new SystemBridge(this, this, registry.pushManager, registry.backInterceptCoordinator, registry.appUpdateChecker);
        systemBridge.webView = bridgeView;
        bridgeView.addJavascriptInterface(systemBridge, "PlayRingSystem");
        registry.appBridge = systemBridge;
        PaymentBridge paymentBridge = new PaymentBridge();
        bridgeView.addJavascriptInterface(paymentBridge, "PlayRingPayment");
        registry.uiBridge = paymentBridge;
        // The combined "PlayRing" object wraps the three bridges registered above plus the
        // registry's diagnosticBridge.
        bridgeView.addJavascriptInterface(new UnifiedBridge(registry.healthBridge, registry.appBridge, registry.uiBridge, registry.diagnosticBridge), "PlayRing");
        AppLog.debug("BridgeRegistry", "JSBridge 注册完成");
        AppLog.debug("MainActivity", "JSBridge 注册完成, WebView=" + this.webView);

        AppUpdateChecker updateChecker = appUpdateChecker;
        // compareAndSet makes the update check start at most once per checker instance, even if
        // onCreate runs again.
        if (updateChecker.checkStarted.compareAndSet(false, true)) {
            CommonUtils.launch(updateChecker.scope, null, null, new UpdateCheckCoroutine(updateChecker, null), 3);
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
        // The page load comes before handlePushIntent so that the system bridge set just above is
        // already in the registry when a push event is posted.
        loadH5Page("onCreate");
        handlePushIntent(getIntent());
        // Until the consent flag in push_preferences is true, deferred services wait. In that
        // case, startDeferredServices must be called from elsewhere.
        if (!getSharedPreferences("push_preferences", MODE_PRIVATE).getBoolean("privacy_consent", false)) {
            AppLog.debug("MainActivity", "首次启动未同意隐私政策,推迟 SDK 初始化等 H5 弹窗");
        } else {
            startDeferredServices();
        }
        CommonUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new LifecycleStartCollector(this, null), 3);
        Intent intent = getIntent();
        // An intent with this action, as sent from the update notification, goes straight to the
        // install prompt.
        if (Objects.equals(intent != null ? intent.getAction() : null, "com.weltevel.app.action.INSTALL_UPDATE")) {
            AppLog.info("MainActivity", "install update triggered from notification");
            promptApkInstall();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logLifecycle("onNewIntent", "intent=" + describeIntent(intent));
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        handlePushIntent(intent);
        if (Objects.equals(intent != null ? intent.getAction() : null, "com.weltevel.app.action.INSTALL_UPDATE")) {
            AppLog.info("MainActivity", "install update triggered from notification");
            promptApkInstall();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart", "");
    }

    /**
     * The pending install is cleared before it runs, so it is tried once after the user returns
     * with permission granted. Then the blank check is chosen: within 10 s of a file chooser it is
     * skipped. Within 5 s of a load it is rescheduled for the remainder, for example a resume 2000
     * ms after a load gives 3000 ms. Otherwise it runs after 1200 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApkInstaller installer = getApkInstaller();
        File pendingApk = installer.apkFile;
        if (pendingApk != null && installer.context.getPackageManager().canRequestPackageInstalls()) {
            installer.apkFile = null;
            if (installer.install(pendingApk)) {
                AppLog.info("MainActivity", "resume pending APK install after permission granted");
            }
        }
        logLifecycle("onResume:beforeWebViewResume", "");
        this.webView.onResume();
        logLifecycle("onResume:afterWebViewResume", "");
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.lastFileChooserTimeMs;
        if (elapsedRealtime < 10000) {
            AppLog.debug("MainActivity", "BLANK_CHECK skip reason=file-chooser sinceFileChooser=" + elapsedRealtime + "ms " + describeWebState());
            return;
        }
        long elapsedRealtime2 = SystemClock.elapsedRealtime() - this.lastLoadTimeMs;
        if (this.lastLoadTimeMs > 0 && elapsedRealtime2 < 5000) {
            long j = 5000 - elapsedRealtime2;
            AppLog.debug("MainActivity", "BLANK_CHECK keep-initial sinceLoad=" + elapsedRealtime2 + "ms remaining=" + j + "ms " + describeWebState());
            scheduleBlankCheck("initial-load", j);
            return;
        }
        // The reason records how long the activity was paused, such as "resume:3400ms".
        String reason = this.lastPauseTimeMs > 0 ? "resume:" + (SystemClock.elapsedRealtime() - this.lastPauseTimeMs) + "ms" : "resume";
        scheduleBlankCheck(reason, 1200L);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        logLifecycle("onRestart", "");
    }

    @Override
    public void onPause() {
        logLifecycle("onPause:beforeWebViewPause", "");
        // The pause time is recorded first, and the check is cancelled so no blank check fires
        // while the activity is in the background.
        this.lastPauseTimeMs = SystemClock.elapsedRealtime();
        BlankPageCheckTask blankCheck = this.blankCheckTask;
        if (blankCheck != null) {
            this.mainHandler.removeCallbacks(blankCheck);
        }
        this.blankCheckTask = null;
        this.webView.onPause();
        super.onPause();
        logLifecycle("onPause:afterSuper", "");
    }

    @Override
    public void onStop() {
        logLifecycle("onStop:beforeSuper", "");
        super.onStop();
        logLifecycle("onStop:afterSuper", "");
    }

    /**
     * Cleanup order: dismiss the dialog, answer the file chooser, cancel handler tasks, clear the
     * back id, then remove the JavaScript interfaces and registry references. The WebView is
     * destroyed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        logLifecycle("onDestroy:beforeCleanup", "");
        Dialog $this$apply = this.installDialog;
        if ($this$apply != null) {
            $this$apply.dismiss();
        }
        this.installDialog = null;
        releaseFileChooser("activity destroy");
        BackAckTimeout backAckTimeout = this.pendingBackTimeout;
        if (backAckTimeout != null) {
            this.mainHandler.removeCallbacks(backAckTimeout);
        }
        this.pendingBackTimeout = null;
        BlankPageCheckTask blankCheck = this.blankCheckTask;
        if (blankCheck != null) {
            this.mainHandler.removeCallbacks(blankCheck);
        }
        this.blankCheckTask = null;
        this.pendingBackId = null;
        BridgeDependencies registry = getBridgeRegistry();
        this.webView.removeJavascriptInterface("PlayRingDevice");
        this.webView.removeJavascriptInterface("PlayRingSystem");
        this.webView.removeJavascriptInterface("PlayRingPayment");
        this.webView.removeJavascriptInterface("PlayRing");
        registry.healthBridge = null;
        registry.appBridge = null;
        registry.uiBridge = null;

        this.webView.destroy();
        super.onDestroy();
        boolean finishing = isFinishing();
        boolean changingConfigurations = isChangingConfigurations();
        // Logged directly rather than through logLifecycle, because describeWebState would read
        // the destroyed WebView.
        AppLog.debug("MainActivity", "LIFECYCLE instance=" + instanceId + " event=onDestroy:afterSuper isFinishing=" + finishing + " isChangingConfigurations=" + changingConfigurations);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logLifecycle("onConfigurationChanged", "orientation=" + newConfig.orientation + " uiMode=" + newConfig.uiMode + " screenLayout=" + newConfig.screenLayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        logLifecycle("onSaveInstanceState:beforeSuper", "");
        super.onSaveInstanceState(outState);
        logLifecycle("onSaveInstanceState:afterSuper", "");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
