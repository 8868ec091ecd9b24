/*
 * One-argument callback that starts a training on a given CRPBleConnection, using the training
 * type byte and goals captured at construction, and returns Unit.
 */
package app.ble;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;

/** Training command body: starts a training of the given type and goals on the connection. */
public final class TrainingCommand extends Lambda implements Function1 {
    public final byte trainingType;
    public final CRPTrainingGoalsInfo goalsInfo;

    public TrainingCommand(byte trainingType, CRPTrainingGoalsInfo goalsInfo) {
        super(1);
        this.trainingType = trainingType;
        this.goalsInfo = goalsInfo;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a CRPBleConnection; anything else throws ClassCastException.
        CRPBleConnection $this$enqueueTrainingCommand = (CRPBleConnection) arg;
        // The same captured type and goals are sent every time the callback runs.
        $this$enqueueTrainingCommand.startTraining(trainingType, goalsInfo);
        return Unit.INSTANCE;
    }
}
