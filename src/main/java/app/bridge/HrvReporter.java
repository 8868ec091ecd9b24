/*
 * A coroutine block that takes an HRV number, stores its int value in DeviceBridge.hrv and pushes
 * it through pushHealthData with the key hrv and the unit ms. create gives each call its own
 * instance holding the value. invoke runs it once and returns Unit.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HrvReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int hrvValue;
    public final DeviceBridge healthBridge;

    public HrvReporter(DeviceBridge workoutBridge, Continuation continuation) {
        super(2, continuation);
        this.healthBridge = workoutBridge;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HrvReporter hrvReporterNewInstance = new HrvReporter(this.healthBridge, continuation);
        // intValue truncates any fractional Number, so 42.9 becomes 42 before it is stored.
        hrvReporterNewInstance.hrvValue = ((Number) obj).intValue();
        return hrvReporterNewInstance;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        int value = ((Number) p1).intValue();
        // invokeSuspend never suspends here, so its return value is ignored and Unit is returned
        // after the work is done.
        HrvReporter reporter = (HrvReporter) create(Integer.valueOf(value), (Continuation) continuation);
        reporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int hrvValue;
        kotlin.ResultKt.throwOnFailure(obj);
        hrvValue = this.hrvValue;
        // The field is updated before the push, so by the time the value is pushed the bridge's
        // cached hrv already holds it.
        healthBridge.hrv = hrvValue;
        DeviceBridge.pushHealthData(this.healthBridge, "hrv", hrvValue, "ms");
        return Unit.INSTANCE;
    }
}
