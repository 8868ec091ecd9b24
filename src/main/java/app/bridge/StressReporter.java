/*
 * A coroutine block that takes a stress number, stores its int value in DeviceBridge.stress and
 * pushes it through pushHealthData with the key stress and the unit score. create gives each call
 * its own instance holding the value, and invoke runs it once to completion and returns Unit.
 */
package app.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StressReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stressScore;
    public final DeviceBridge healthBridge;

    public StressReporter(DeviceBridge workoutBridge, Continuation continuation) {
        super(2, continuation);
        this.healthBridge = workoutBridge;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StressReporter stressReporterNewInstance = new StressReporter(this.healthBridge, continuation);
        // intValue truncates a fractional score, so 55.8 becomes 55; negative or very large values
        // are stored unchanged.
        stressReporterNewInstance.stressScore = ((Number) obj).intValue();
        return stressReporterNewInstance;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        int value = ((Number) p1).intValue();
        // invokeSuspend does not suspend, so its result is ignored and Unit is returned once the
        // push is done.
        StressReporter reporter = (StressReporter) create(Integer.valueOf(value), (Continuation) continuation);
        reporter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int stressScore;
        kotlin.ResultKt.throwOnFailure(obj);
        stressScore = this.stressScore;
        // Setting the field before the push keeps the bridge's stress value equal to what was just
        // pushed.
        healthBridge.stress = stressScore;
        DeviceBridge.pushHealthData(this.healthBridge, "stress", stressScore, "score");
        return Unit.INSTANCE;
    }
}
