/*
 * Flow collector whose emit() acts on each value according to its kind. It forwards filter results
 * to a sink, switches health-data listeners and jobs on or off from a Boolean, or turns each
 * scanned device into JSON, appends it to a shared list and pushes the whole list to a WebView.
 * emit() returns Unit on every path and calls nothing that suspends. Any exception, checked ones
 * included, leaves emit() unchanged through rethrow.
 */
package app.flow;

import android.view.View;

import app.ble.BloodOxygenListener;
import app.ble.CrpDataListener;
import app.ble.ForegroundStateCoroutine;
import app.ble.HrvListener;
import app.ble.SleepChangeListener;
import app.ble.StressChangeListener;

import app.bridge.DeviceBridge;

import app.permission.AppLog;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.scan.bean.CRPScanDevice;

import java.util.List;
import java.util.concurrent.CancellationException;

import jsevent.JsEventTask;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import org.json.JSONArray;
import org.json.JSONObject;

import spec.FilterSpec;

/**
 * Kind selects one of three roles, and target and extra must match it or the casts throw. Kind 0
 * needs a FilterSink and a FilterSpec. Kind 1 needs an app.ble.DataCollector and a CoroutineScope.
 * Any other kind needs a List and a DeviceBridge.
 */
public final class DataCollector implements FlowCollector {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DataCollector(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        try {
            Unit unit = Unit.INSTANCE;
            int kind = this.kind;
            Object extra = this.extra;
            Object target = this.target;
            switch (kind) {
                case 0:
                    ((FilterSink) target).accept((FilterSpec) extra, (FilterItem) value);
                    break;
                case 1:
                    // True registers data listeners on the connection and restarts secondJob;
                    // false cancels both secondJob and sleepJob and nulls the two fields.
                    if (((Boolean) value).booleanValue()) {
                        AppLog.debug("DataCollector", "\u8bbe\u5907\u5df2\u8fde\u63a5\uff0c\u542f\u52a8\u6570\u636e\u91c7\u96c6");
                        app.ble.DataCollector healthDataCollector = (app.ble.DataCollector) target;
                        CRPBleConnection connection = healthDataCollector.bleManager.connection;
                        // Listeners are registered only when the manager has a connection; the job
                        // restart below still happens without one.
                        if (connection != null) {
                            // Several callbacks share the CrpDataListener class, each getting its
                            // own new instance bound to the same collector.
                            connection.setStepsChangeListener(new CrpDataListener(healthDataCollector));
                            connection.setSleepChangeListener(new SleepChangeListener(healthDataCollector));
                            connection.setHeartRateChangeListener(new CrpDataListener(healthDataCollector));
                            connection.setBloodOxygenChangeListener(new BloodOxygenListener(healthDataCollector));
                            connection.setHrvChangeListener(new HrvListener(healthDataCollector));
                            connection.setTempChangeListener(new CrpDataListener(healthDataCollector));
                            connection.setStressChangeListener(new StressChangeListener(healthDataCollector));
                            connection.setBloodPressureListener(new CrpDataListener(healthDataCollector));
                            connection.setBatteryListener(new CrpDataListener(healthDataCollector));
                            connection.setTrainingListener(new CrpDataListener(healthDataCollector));
                            AppLog.debug("DataCollector", "SDK \u56de\u8c03 \u2192 HealthDataCache \u5df2\u6ce8\u518c");
                        }
                        // The old job is cancelled before the new launch, so repeated true values
                        // leave at most one coroutine started by this path running.
                        Job job = healthDataCollector.secondJob;
                        if (job != null) {
                            job.cancel((CancellationException) null);
                        }
                        // The job is launched in the scope passed as extra, so it also ends when
                        // that scope is cancelled.
                        healthDataCollector.secondJob = BuildersKt.launch((CoroutineScope) extra, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ForegroundStateCoroutine(healthDataCollector, null));
                    } else {
                        app.ble.DataCollector healthDataCollector2 = (app.ble.DataCollector) target;
                        Job job2 = healthDataCollector2.secondJob;
                        if (job2 != null) {
                            job2.cancel((CancellationException) null);
                        }
                        healthDataCollector2.secondJob = null;
                        Job job3 = healthDataCollector2.sleepJob;
                        if (job3 != null) {
                            job3.cancel((CancellationException) null);
                        }
                        healthDataCollector2.sleepJob = null;
                    }
                    break;
                default:
                    CRPScanDevice scanDevice = (CRPScanDevice) value;
                    JSONObject json = new JSONObject();
                    String name = scanDevice.getDevice().getName();
                    // A null name becomes "Unknown" and a null address an empty string, so every
                    // JSON entry carries both keys.
                    if (name == null) {
                        name = "Unknown";
                    }
                    json.put("name", name);
                    String address = scanDevice.getDevice().getAddress();
                    if (address == null) {
                        address = "";
                    }
                    json.put("address", address);
                    json.put("rssi", scanDevice.getRssi());
                    // The target list grows with each emission and is not cleared here, so a
                    // device seen twice appears twice; each event carries a copy of the whole
                    // list, e.g. after three results the array holds three objects.
                    List list = (List) target;
                    list.add(json);
                    DeviceBridge deviceBridge = (DeviceBridge) extra;
                    JSONArray array = new JSONArray(CollectionsKt.toList(list));
                    View view = deviceBridge.webView;
                    // The event is posted only when the bridge has a WebView; otherwise the entry
                    // stays in the list but no event is sent.
                    if (view != null) {
                        view.post(new JsEventTask("onBleScanResult", array, deviceBridge, 8));
                    }
                    break;
            }
            return unit;
        } catch (Throwable thrown) {
            // Any failure, such as a ClassCastException from a kind that does not match target,
            // extra or value, reaches the flow unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // declared RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
