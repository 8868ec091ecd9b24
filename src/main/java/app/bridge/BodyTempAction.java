package app.bridge;

/**
 * Push body temperature every time the ring reports a new temperature value.
 */
public final class BodyTempAction extends s6.g_2 implements z6.p_2 {
    public float bodyTemp;
    public final WorkoutBridge bridge;

    public BodyTempAction(WorkoutBridge workoutBridge, q6.e_2 continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final q6.e_2 create(Object obj, q6.e_2 continuation) {
        BodyTempAction bodyTempAction = new BodyTempAction(this.bridge, continuation);
        bodyTempAction.bodyTemp = ((Number) obj).floatValue();
        return bodyTempAction;
    }

    /**
     * Runs the body straight away with a fresh instance and always returns the unit value,
     * whatever the body returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BodyTempAction) create(Float.valueOf(((Number) obj).floatValue()), (q6.e_2) obj2)).invokeSuspend(m6.l_2.a);
        return m6.l_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The bridge keeps the latest reading in bodyTemp before the event goes out, so the stored
        // value and the pushed value are always the same.
        x3.b_2.W(obj);
        float f = this.bodyTemp;
        this.bridge.bodyTemp = new Float(f);
        // The unit is always reported as "celsius"; the ring value is passed on unconverted.
        WorkoutBridge.pushHealthData(this.bridge, "body_temp", f, "celsius");
        return m6.l_2.a;
    }
}
