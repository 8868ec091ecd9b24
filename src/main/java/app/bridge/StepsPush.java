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
public final class StepsPush extends s6.g_2 implements z6.p_2 {
    public Object stepsInfo;
    public final WorkoutBridge bridge;

    public StepsPush(WorkoutBridge workoutBridge, q6.e_2 continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final q6.e_2 create(Object obj, q6.e_2 continuation) {
        StepsPush stepsPush = new StepsPush(this.bridge, continuation);
        stepsPush.stepsInfo = obj;
        return stepsPush;
    }

    /**
     * The incoming value must be a CRPStepsInfo, or the cast throws ClassCastException before
     * anything is stored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((StepsPush) create((CRPStepsInfo) obj, (q6.e_2) obj2)).invokeSuspend(m6.l_2.a);
        return m6.l_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            x3.b_2.W(obj);
            CRPStepsInfo cRPStepsInfo = (CRPStepsInfo) this.stepsInfo;
            // Steps are cached on the bridge before the event is built, so a JSON failure below
            // still leaves the cached count updated.
            this.bridge.steps = new Integer(cRPStepsInfo.getSteps());
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "steps");
            jSONObject.put("value", cRPStepsInfo.getSteps());
            jSONObject.put("distance", cRPStepsInfo.getDistance());
            jSONObject.put("calories", cRPStepsInfo.getCalories());
            jSONObject.put("unit", "steps");
            // The timestamp is local time with an offset, shaped like yyyy-MM-ddTHH:mm:ss+08:00,
            // and a zero offset is written as "Z".
            jSONObject.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault()).format(new Date()));
            {
                n6.i_2 logBuffer = AppLog.buffer;
                int steps = cRPStepsInfo.getSteps();
                int distance = cRPStepsInfo.getDistance();
                int calories = cRPStepsInfo.getCalories();
                StringBuilder sbI = a1.d_2.i("[Workout-Debug] push onHealthData steps=", steps, " distance=", distance, " calories=");
                sbI.append(calories);
                AppLog.debug("DeviceBridge", sbI.toString());
            }
            this.bridge.emitEvent("onHealthData", jSONObject);
            return m6.l_2.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
