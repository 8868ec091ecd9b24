package app.bridge;

import m6.Unit;
import q6.Continuation;
import s6.SuspendLambda;
import z6.Function2;

/**
 * Stores the latest HRV reading on the bridge, then emits an "hrv" event in milliseconds.
 */
public final class HrvReporter extends SuspendLambda implements Function2 {
    public int hrvValue;
    public final WorkoutBridge healthBridge;

    public HrvReporter(WorkoutBridge workoutBridge, Continuation continuation) {
        super(2, continuation);
        this.healthBridge = workoutBridge;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HrvReporter hrvReporterNewInstance = new HrvReporter(this.healthBridge, continuation);
        // The argument must be a Number; a fresh instance keeps each invocation's value separate.
        hrvReporterNewInstance.hrvValue = ((Number) obj).intValue();
        return hrvReporterNewInstance;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        int value = ((Number) p1).intValue();
        HrvReporter reporter = (HrvReporter) create(Integer.valueOf(value), (Continuation) continuation);
        reporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int hrvValue;
        x3.b_2.W(obj);
        hrvValue = this.hrvValue;
        // The cache is updated before the event, so both carry the same value.
        healthBridge.hrv = new Integer(hrvValue);
        WorkoutBridge.pushHealthData(this.healthBridge, "hrv", hrvValue, "ms");
        return Unit.INSTANCE;
    }
}
