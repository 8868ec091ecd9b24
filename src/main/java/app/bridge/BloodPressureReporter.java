/*
 * A coroutine block that takes a systolic/diastolic pair, stores it on the DeviceBridge as its
 * latest blood pressure and emits an onHealthData event of type blood_pressure. create copies the
 * bridge into a fresh instance and keeps the pair in pressure. invoke runs that instance once and
 * returns Unit whatever invokeSuspend returns. The event carries sbp, dbp, the unit mmHg and a
 * timestamp taken when the block runs.
 */
package app.bridge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BloodPressureReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceBridge healthBridge;
    /**
     * Set only by create; invokeSuspend casts it to a Pair of Numbers, so any other value fails
     * with ClassCastException before the bridge is touched.
     */
    public Object pressure;

    public BloodPressureReporter(DeviceBridge workoutBridge, Continuation continuation) {
        super(2, continuation);
        this.healthBridge = workoutBridge;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BloodPressureReporter bloodPressureReporterNewInstance = new BloodPressureReporter(this.healthBridge, continuation);
        bloodPressureReporterNewInstance.pressure = obj;
        return bloodPressureReporterNewInstance;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invokeSuspend never suspends, so running it directly completes all the work before
        // invoke returns.
        BloodPressureReporter reporter = (BloodPressureReporter) create((Pair) obj, (Continuation) continuation);
        reporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int dbp;
            DeviceBridge workoutBridge;
            int sbp;
            JSONObject json;
            // A failure result passed in by the coroutine machinery is thrown here, before the
            // pair is read.
            kotlin.ResultKt.throwOnFailure(obj);
            Pair<? extends Integer, ? extends Integer> pair = (Pair<? extends Integer, ? extends Integer>) pressure;
            sbp = ((Number) pair.component1()).intValue();
            dbp = ((Number) pair.component2()).intValue();
            workoutBridge = this.healthBridge;
            workoutBridge.bloodPressure = new Pair(sbp, dbp);
            json = new JSONObject();
            json.put("type", "blood_pressure");
            json.put("sbp", sbp);
            json.put("dbp", dbp);
            json.put("unit", "mmHg");
            // XXX prints the zone offset with a colon, such as +08:00, and prints Z when the
            // offset is zero; a new formatter is created on every call.
            json.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                    .format(new Date()));
            workoutBridge.emitEvent("onHealthData", json);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from put or a bad cast, reaches the caller as
            // the original throwable and is not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
