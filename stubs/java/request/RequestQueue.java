package request;

import com.caltenex.ble.util.BleLog;

import app.ble.packet.CharacteristicReader;
import commandqueue.CommandQueue;

/**
 * Stand-in for the ring SDK's request queue (the SDK is not published): puts read requests into
 * the GATT operation queue, where the connection's CharacteristicReader issues them.
 */
public final class RequestQueue {
    public static final RequestQueue instance = new RequestQueue();

    /** The reader of the current connection (set when it connects). */
    public CharacteristicReader reader;

    public void enqueue(CommandRequest request) {
        CharacteristicReader current = reader;
        if (request.kind != CommandRequest.READ || current == null || request.data == null || request.data.length == 0) {
            BleLog.e("request dropped: kind " + request.kind);
            return;
        }
        int type = request.data[0];
        CommandQueue.INSTANCE.add(() -> current.readCharacteristic(type));
    }
}
