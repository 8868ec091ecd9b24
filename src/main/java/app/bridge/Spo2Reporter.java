/*
 * A coroutine block that takes a blood-oxygen number, stores its int value in DeviceBridge.spo2
 * and pushes it through pushHealthData with the key spo2 and the unit percent. create gives each
 * call its own instance, and invoke runs it once and returns Unit.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class Spo2Reporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int percent;
    public final DeviceBridge healthBridge;

    public Spo2Reporter(DeviceBridge workoutBridge, Continuation continuation) {
        super(2, continuation);
        this.healthBridge = workoutBridge;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Spo2Reporter spo2ReporterNewInstance = new Spo2Reporter(this.healthBridge, continuation);
        // intValue truncates a fractional reading, so 97.6 is stored as 97; no range check limits
        // the value to 0–100.
        spo2ReporterNewInstance.percent = ((Number) obj).intValue();
        return spo2ReporterNewInstance;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        int value = ((Number) p1).intValue();
        // The block completes without suspending, so invoke discards the result of invokeSuspend
        // and returns Unit.
        Spo2Reporter reporter = (Spo2Reporter) create(Integer.valueOf(value), (Continuation) continuation);
        reporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int percent;
        kotlin.ResultKt.throwOnFailure(obj);
        percent = this.percent;
        // The cache field is written before the push, so the bridge's spo2 already holds the
        // pushed value.
        healthBridge.spo2 = percent;
        DeviceBridge.pushHealthData(this.healthBridge, "spo2", percent, "percent");
        return Unit.INSTANCE;
    }
}
