/*
 * Wraps a single argument-free band command as a function the manager can apply to a connection.
 * Eleven shared instances, kinds 0–10, cover these commands: battery, history stress and history
 * training, current steps, training support and training state, enabling timing HRV and timing
 * temperature, time sync, and starting a stress or blood-oxygen measurement. invoke runs the
 * command for the stored kind and returns Unit.
 */
package app.ble;

import com.caltenex.ble.conn.CRPBleConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 对手环连接执行的单条查询、设置或测量命令。 */
public final class QueryCommand extends Lambda<Unit> implements Function1<CRPBleConnection, Unit> {
    /**
     * The constants are shared instances; only kind decides the call, so any two instances with
     * the same kind behave the same.
     */
    public static final QueryCommand QUERY_BATTERY = new QueryCommand(0);
    public static final QueryCommand QUERY_HISTORY_STRESS = new QueryCommand(1);
    public static final QueryCommand QUERY_HISTORY_TRAINING = new QueryCommand(2);
    public static final QueryCommand QUERY_CURRENT_STEPS = new QueryCommand(3);
    public static final QueryCommand QUERY_SUPPORT_TRAINING = new QueryCommand(4);
    public static final QueryCommand QUERY_TRAINING_STATE = new QueryCommand(5);
    public static final QueryCommand ENABLE_TIMING_HRV = new QueryCommand(6);
    public static final QueryCommand ENABLE_TIMING_TEMP = new QueryCommand(7);
    public static final QueryCommand SYNC_TIME = new QueryCommand(8);
    public static final QueryCommand MEASURE_STRESS = new QueryCommand(9);
    public static final QueryCommand MEASURE_BLOOD_OXYGEN = new QueryCommand(10);
    /**
     * kind selects the case in run; every value outside 0–9 takes the default branch.
     */
    public final int kind;

    public QueryCommand(int kind) {
        super(1);
        this.kind = kind;
    }

    public final void run(CRPBleConnection connection) {
        switch (kind) {
            case 0:
                connection.queryBattery();
                return;
            case 1:
                connection.queryHistoryStress();
                return;
            case 2:
                connection.queryHistoryTraining();
                return;
            case 3:
                connection.queryCurrentSteps();
                return;
            case 4:
                connection.querySupportTraining();
                return;
            case 5:
                connection.queryTrainingState();
                return;
            case 6:
                // This is the only command that passes an argument, and it passes 1 to
                // enableTimingHrv.
                connection.enableTimingHrv(1);
                return;
            case 7:
                connection.enableTimingTemp();
                return;
            case 8:
                connection.syncTime();
                return;
            case 9:
                connection.startMeasureStress();
                return;
            // Kind 10 lands here, and so does any other kind outside 0–9, such as 11 or -1; each
            // of them starts a blood-oxygen measurement.
            default:
                connection.startMeasureBloodOxygen();
                return;
        }
    }

    @Override
    public final Unit invoke(CRPBleConnection o) {
        Unit unit = Unit.INSTANCE;
        // Every branch makes the same call, so invoke runs the command and returns Unit.INSTANCE
        // whatever the kind.
        switch (this.kind) {
            case 0:
                run((CRPBleConnection) o);
                return unit;
            case 1:
                run((CRPBleConnection) o);
                return unit;
            case 2:
                run((CRPBleConnection) o);
                return unit;
            case 3:
                run((CRPBleConnection) o);
                return unit;
            case 4:
                run((CRPBleConnection) o);
                return unit;
            case 5:
                run((CRPBleConnection) o);
                return unit;
            case 6:
                run((CRPBleConnection) o);
                return unit;
            case 7:
                run((CRPBleConnection) o);
                return unit;
            case 8:
                run((CRPBleConnection) o);
                return unit;
            case 9:
                run((CRPBleConnection) o);
                return unit;
            default:
                run((CRPBleConnection) o);
                return unit;
        }
    }
}
