/*
 * Single FlowCollector that turns BLE-side events into named events for the web layer, with the
 * integer passed at construction choosing the event type. Kind 0 copies every field of a debug
 * event, and kind 1 sends an empty history-ready notice. Kind 2 sends a slice's date, metric and
 * phase, and any other kind sends a day-upload date. Each instance must collect a flow of the
 * matching event type, because the cast in emit fails otherwise.
 */
package app.bridge;

import org.json.JSONObject;

import app.ble.BleDebugEvent;
import app.ble.DayUploadReadyEvent;
import app.ble.SliceReadyEvent;
import app.permission.AppLog;

/**
 * Flow collector that forwards BLE events to H5; kind selects which event is forwarded.
 */
public final class BridgeEventForwarder implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final DeviceBridge bridge;

    public BridgeEventForwarder(DeviceBridge workoutBridge, int i) {
        this.kind = i;
        this.bridge = workoutBridge;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        try {
            switch (this.kind) {
                case 0:
                    BleDebugEvent bleDebugEvent = (BleDebugEvent) obj;
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", bleDebugEvent.eventId);
                    jSONObject.put("name", bleDebugEvent.eventName);
                    jSONObject.put("category", bleDebugEvent.category);
                    // The event's succeeded flag is published under the key result, so web code
                    // reads result, not succeeded.
                    jSONObject.put("result", bleDebugEvent.succeeded);
                    jSONObject.put("reason", bleDebugEvent.reason);
                    jSONObject.put("elapsedMs", bleDebugEvent.elapsedMs);
                    jSONObject.put("signals", bleDebugEvent.signals);
                    jSONObject.put("timestampMs", bleDebugEvent.timestampMs);
                    this.bridge.emitEvent("onBleDebugEvent", jSONObject);
                    return kotlin.Unit.INSTANCE;
                case 1:
                    AppLog.debug("DeviceBridge", "push onHistoryDataReady → H5");
                    // The incoming value is not read here; only the fact that it was emitted
                    // matters, so the payload is an empty object.
                    this.bridge.emitEvent("onHistoryDataReady", new JSONObject());
                    return kotlin.Unit.INSTANCE;
                case 2:
                    SliceReadyEvent sliceReadyEvent = (SliceReadyEvent) obj;
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("date", sliceReadyEvent.date);
                    jSONObject2.put("metric", sliceReadyEvent.metric);
                    jSONObject2.put("phase", sliceReadyEvent.phase);
                    this.bridge.emitEvent("onSliceReady", jSONObject2);
                    return kotlin.Unit.INSTANCE;
                // Every kind other than 0, 1 and 2 lands here, so a wrong kind surfaces as a
                // ClassCastException unless the flow carries day-upload events.
                default:
                    DayUploadReadyEvent dayUploadReadyEvent = (DayUploadReadyEvent) obj;
                    AppLog.debug("DeviceBridge", "push onDayUploadReady → H5: date=" + dayUploadReadyEvent.date);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("date", dayUploadReadyEvent.date);
                    this.bridge.emitEvent("onDayUploadReady", jSONObject3);
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked JSON exceptions propagate out of emit unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
