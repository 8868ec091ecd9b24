/*
 * Wraps one day-specific history query as a function applied to a band connection. The kind chosen
 * at construction picks the query: 0 sleep, 1 steps, 2 step details, 3 temperature, 4 timing heart
 * rate, and anything else timing HRV. Every path first records the day on the manager and then
 * sends the query, so the day is stored before any reply to it.
 */
package app.ble;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.type.CRPHistoryDay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 按历史日期查询的命令，执行前先记下查询的日期。 */
public final class HistoryQueryCommand extends Lambda<Unit> implements Function1<CRPBleConnection, Unit> {
    public final int kind;
    public final BleManager manager;
    public final CRPHistoryDay day;

    public HistoryQueryCommand(BleManager manager, CRPHistoryDay day, int kind) {
        // The 1 is the lambda's arity: it takes one argument, the connection.
        super(1);
        this.kind = kind;
        this.manager = manager;
        this.day = day;
    }

    public final void run(CRPBleConnection connection) {
        int kind = this.kind;
        CRPHistoryDay day = this.day;
        BleManager manager = this.manager;
        switch (kind) {
            case 0:
                manager.recordHistoryDay(day);
                connection.queryHistorySleep(day);
                return;
            case 1:
                manager.recordHistoryDay(day);
                connection.queryHistorySteps(day);
                return;
            case 2:
                manager.recordHistoryDay(day);
                connection.queryHistoryStepsDetails(day);
                return;
            case 3:
                manager.recordHistoryDay(day);
                connection.queryHistoryTemp(day);
                return;
            case 4:
                manager.recordHistoryDay(day);
                connection.queryHistoryTimingHeartRate(day);
                return;
            // Any kind outside 0–4, negatives included, sends the timing HRV query.
            // HrvListener.onTimingHrv later reads its day through currentHistoryDay for
            // TIMING_HRV.
            default:
                manager.recordHistoryDay(day);
                connection.queryHistoryTimingHrv(day);
                return;
        }
    }

    @Override
    public final Unit invoke(CRPBleConnection o) {
        Unit unit = Unit.INSTANCE;
        // Every branch makes the same call, so for any kind invoke runs the query and returns
        // Unit.INSTANCE.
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
            default:
                run((CRPBleConnection) o);
                return unit;
        }
    }
}
