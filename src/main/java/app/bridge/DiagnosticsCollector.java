/*
 * Builds three independent JSON sections for a diagnostics report: the BLE connection snapshot,
 * phone and app details, and which of the last seven days have data waiting for upload. Each
 * method reads current state at call time and returns a new object, so callers can use them in any
 * order. The BLE manager supplies the connection state, the Bluetooth switch and the
 * running-command set. The health cache supplies the dirty day keys.
 */
package app.bridge;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ble.BleManager;
import app.ble.ConnectedState;
import app.ble.ConnectingState;
import app.ble.ConnectionState;
import app.ble.DisconnectedState;
import app.ble.ErrorState;
import app.ble.ScanningState;
import app.health.sync.HealthDataCache;

/**
 * Builds the connection, device and upload-status sections of the diagnostics data.
 */
public final class DiagnosticsCollector {
    public final Context context;
    public final BleManager bleManager;
    public final HealthDataCache healthDataCache;

    /**
     * All three dependencies are checked for null up front, so a missing one fails at construction
     * rather than when a section is built.
     */
    public DiagnosticsCollector(Context context, BleManager bleMgr, HealthDataCache cache) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bleMgr, "bleManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "healthDataCache");
        this.context = context;
        this.bleManager = bleMgr;
        this.healthDataCache = cache;
    }

    public final JSONObject connectionInfo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The state is read once into a local, so every field below describes the same snapshot
        // even if the connection changes meanwhile.
        ConnectionState connectionState = (ConnectionState) this.bleManager.connectionStateReadOnly.getValue();
        String str;
        if (connectionState instanceof DisconnectedState) {
            str = "Disconnected";
        } else if (connectionState instanceof ScanningState) {
            str = "Scanning";
        } else if (connectionState instanceof ConnectingState) {
            str = "Connecting";
        } else if (connectionState instanceof ConnectedState) {
            str = "Connected";
        } else {
            // An unknown state subtype throws instead of being labelled, so adding a new state
            // type requires a new branch here.
            if (!(connectionState instanceof ErrorState)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            str = "Error";
        }
        jSONObject.put("connectionState", str);
        // str is reused for the device id, which is set only for connecting and connected states;
        // otherwise the deviceId key is left out entirely.
        str = null;
        if (connectionState instanceof ConnectingState) {
            str = ((ConnectingState) connectionState).deviceId;
        } else if (connectionState instanceof ConnectedState) {
            str = ((ConnectedState) connectionState).deviceId;
        }
        if (str != null) {
            jSONObject.put("deviceId", str);
        }
        if (connectionState instanceof ConnectedState) {
            jSONObject.put("ringBattery", ((ConnectedState) connectionState).battery);
        } else if (connectionState instanceof ErrorState) {
            jSONObject.put("errorMessage", ((ErrorState) connectionState).message);
        }
        jSONObject.put("isBluetoothEnabled", this.bleManager.client.isBluetoothEnable());
        BleManager bleCommandManager = this.bleManager;
        boolean z;
        // The running-command set is read under the manager's lock, and isBusy is true when at
        // least one command is running.
        synchronized (bleCommandManager.getLock()) {
            z = bleCommandManager.getRunningCommands().isEmpty() ^ true;
        }
        jSONObject.put("isBusy", z);
        return jSONObject;
    }

    public final JSONObject deviceInfo() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("brand", Build.BRAND);
        jSONObject.put("model", Build.MODEL);
        jSONObject.put("manufacturer", Build.MANUFACTURER);
        jSONObject.put("osVersion", Build.VERSION.RELEASE);
        jSONObject.put("sdk", Build.VERSION.SDK_INT);
        jSONObject.put("appVersion", "3.4.10");
        jSONObject.put("appBuild", 3004010);
        jSONObject.put("buildType", "release");
        jSONObject.put("flavor", "offline");
        Context context = this.context;
        jSONObject.put("appId", context.getPackageName());
        // The battery read and the storage read are each wrapped separately, so a failure drops
        // only that key and the rest of the object is still returned.
        try {
            Object systemService = context.getSystemService(Context.BATTERY_SERVICE);
            BatteryManager batteryManager = systemService instanceof BatteryManager ? (BatteryManager) systemService : null;
            if (batteryManager != null) {
                // This key is added only when the service is a BatteryManager; the value is the
                // charge percentage the system reports.
                jSONObject.put("phoneBattery", batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
            }
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        try {
            // Usable bytes divided by 1024 twice gives whole megabytes, rounded down. For example,
            // 5368709120 bytes gives 5120.
            jSONObject.put("freeStorageMB", (context.getFilesDir().getUsableSpace() / 1024) / 1024);
        } catch (Throwable th2) {
            kotlin.ResultKt.createFailure(th2);
        }
        return jSONObject;
    }

    public final JSONObject uploadStatus() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        LocalDate localDateNow = LocalDate.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
        // Covers today and the six previous days, newest first, with dates formatted as yyyy-MM-dd
        // in the device's default time zone.
        for (int i = 0; i < 7; i++) {
            String strFormat = localDateNow.minusDays(i).format(dateTimeFormatter);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("date", strFormat);
            kotlin.jvm.internal.Intrinsics.checkNotNull(strFormat);
            jSONObject2.put("hasPendingUpload", this.healthDataCache.isDirty(strFormat));
            jSONArray.put(jSONObject2);
        }
        jSONObject.put("days", jSONArray);
        // Unlike days, this lists every dirty key in the cache, so it can include dates outside
        // the seven-day window.
        jSONObject.put("pendingUploadDates", new JSONArray(this.healthDataCache.listDirtyKeys()));
        return jSONObject;
    }
}
