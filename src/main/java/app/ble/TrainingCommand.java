package app.ble;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;

/** Training command body: starts a training of the given type and goals on the connection. */
public final class TrainingCommand extends a7.i_2 implements z6.l_2 {
    public final byte trainingType;
    public final CRPTrainingGoalsInfo goalsInfo;

    public TrainingCommand(byte trainingType, CRPTrainingGoalsInfo goalsInfo) {
        super(1);
        this.trainingType = trainingType;
        this.goalsInfo = goalsInfo;
    }

    /**
     * The argument must be a CRPBleConnection, or the cast throws ClassCastException. trainingType
     * and goalsInfo are passed on unchecked.
     */
    @Override
    public final Object invoke(Object arg) {
        CRPBleConnection $this$enqueueTrainingCommand = (CRPBleConnection) arg;
        $this$enqueueTrainingCommand.startTraining(trainingType, goalsInfo);
        return m6.l_2.a;
    }
}
