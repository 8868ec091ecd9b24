/*
 * Coroutine block run for each step report. It caches the step count on the bridge and builds an
 * onHealthData payload with type and unit steps plus distance, calories and a timestamp. It then
 * logs the three numbers and emits the event. create stores the report in a fresh instance, and
 * invoke runs it at once.
 */
package app.bridge;

import com.caltenex.ble.conn.bean.CRPStepsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.permission.AppLog;

/**
 * Push steps updates every time the ring reports step info.
 */
public final class StepsPush extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object stepsInfo;
    public final DeviceBridge bridge;

    public StepsPush(DeviceBridge workoutBridge, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StepsPush stepsPush = new StepsPush(this.bridge, continuation);
        stepsPush.stepsInfo = obj;
        return stepsPush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((StepsPush) create((CRPStepsInfo) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            CRPStepsInfo cRPStepsInfo = (CRPStepsInfo) this.stepsInfo;
            // The bridge's steps field is set before the JSON is built, so it is updated even if
            // building the payload throws.
            this.bridge.steps = cRPStepsInfo.getSteps();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "steps");
            jSONObject.put("value", cRPStepsInfo.getSteps());
            jSONObject.put("distance", cRPStepsInfo.getDistance());
            jSONObject.put("calories", cRPStepsInfo.getCalories());
            jSONObject.put("unit", "steps");
            // The timestamp is the phone's current time when the report is handled, not a time
            // from the ring. It is ISO-8601 local time with a numeric offset such as +02:00, or Z
            // at UTC.
            jSONObject.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(new Date()));
            {
                // The values are read again only for the log line, which mirrors the three numbers
                // the payload carries.
                int steps = cRPStepsInfo.getSteps();
                int distance = cRPStepsInfo.getDistance();
                int calories = cRPStepsInfo.getCalories();
                StringBuilder sbI = new StringBuilder("[Workout-Debug] push onHealthData steps=").append(steps).append(" distance=").append(distance).append(" calories=");
                sbI.append(calories);
                AppLog.debug("DeviceBridge", sbI.toString());
            }
            this.bridge.emitEvent("onHealthData", jSONObject);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // A JSONException from put leaves invokeSuspend unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
