package operation;

import com.caltenex.ble.util.BleLog;

import app.ble.packet.ErrorReportTask;
import scheduler.TaskScheduler;

/**
 * Stand-in for the ring SDK's base of GATT operations (the SDK is not published). An operation that
 * could not be started reports it here; the queue then goes on with the next operation.
 */
public class GattOperation {

    public static void reportFailure() {
        BleLog.e("gatt operation failed");
        TaskScheduler.schedule(new ErrorReportTask(), 0L);
    }
}
