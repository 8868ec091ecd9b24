/*
 * Coroutine block run for each temperature reading from the ring: it stores the reading on the
 * bridge and forwards it as a body_temp health record in celsius. create builds a fresh instance
 * holding the float, and invoke runs it immediately and returns Unit.
 */
package app.bridge;

/**
 * Push body temperature every time the ring reports a new temperature value.
 */
public final class BodyTempAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public float bodyTemp;
    public final DeviceBridge bridge;

    public BodyTempAction(DeviceBridge workoutBridge, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BodyTempAction bodyTempAction = new BodyTempAction(this.bridge, continuation);
        bodyTempAction.bodyTemp = ((Number) obj).floatValue();
        return bodyTempAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BodyTempAction) create(Float.valueOf(((Number) obj).floatValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        float f = this.bodyTemp;
        // The bridge field is updated before the push, so anything reading bridge.bodyTemp once
        // the event is out sees the new value.
        this.bridge.bodyTemp = f;
        DeviceBridge.pushHealthData(this.bridge, "body_temp", f, "celsius");
        return kotlin.Unit.INSTANCE;
    }
}
