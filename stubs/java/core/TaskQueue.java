package core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.caltenex.ble.util.BleLog;

import commandqueue.CommandQueue;
import gattconnection.GattConnection;
import operation.GattOperation;
import services.ServiceCharacteristics;
import servicecache.ServiceCache;

/**
 * Stand-in for the ring SDK's write queue (the SDK is not published): each frame is written to the
 * ring in pieces of at most 20 bytes (the default ATT payload), one GATT write at a time. Channel 1
 * is the firmware (OTA) data characteristic, every other channel the command characteristic.
 */
public class TaskQueue {
    public static final int WRITE_SIZE = 20;
    public static final int CHANNEL_OTA = 1;

    public CRPShutDownCallback shutDownCallback;
    public CRPRemoteControlStateCallback remoteControlStateCallback;

    public final void enqueue(byte[] data) {
        enqueueTyped(0, data);
    }

    public final void enqueueTyped(int channel, byte[] data) {
        if (data == null || data.length == 0) {
            BleLog.e("write dropped: no data");
            return;
        }
        for (int offset = 0; offset < data.length; offset += WRITE_SIZE) {
            int length = Math.min(WRITE_SIZE, data.length - offset);
            byte[] piece = new byte[length];
            System.arraycopy(data, offset, piece, 0, length);
            boolean last = offset + length >= data.length;
            CommandQueue.INSTANCE.add(() -> write(channel, piece, last ? data : null));
        }
    }

    private void write(int channel, byte[] piece, byte[] frame) {
        ServiceCharacteristics services = (ServiceCharacteristics) ServiceCache.INSTANCE.services;
        BluetoothGatt gatt = GattConnection.INSTANCE.gatt;
        BluetoothGattCharacteristic characteristic = services == null ? null
                : (BluetoothGattCharacteristic) (channel == CHANNEL_OTA ? services.otaCharacteristic : services.writeCharacteristic);
        if (gatt == null || characteristic == null) {
            BleLog.e("write dropped: not connected");
            CommandQueue.INSTANCE.complete();
            return;
        }
        characteristic.setValue(piece);
        boolean started = gatt.writeCharacteristic(characteristic);
        if (!started) {
            GattOperation.reportFailure();
        }
        if (frame != null && frame.length >= 6) {
            written(frame, started);
        }
    }

    /** Answers the callbacks that wait for a command to be written: shut down and remote control. */
    private void written(byte[] frame, boolean success) {
        if (frame[4] == 3 && frame[5] == 1 && shutDownCallback != null) {
            shutDownCallback.onShutDown(success);
        } else if (frame[4] == 1 && frame[5] == 35 && remoteControlStateCallback != null) {
            remoteControlStateCallback.onRemoteControlState(success);
        }
    }
}
