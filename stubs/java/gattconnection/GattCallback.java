package gattconnection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.util.BleLog;

import java.util.ArrayList;

import app.ble.packet.BlePacketDispatcher;
import app.ble.packet.CharacteristicReader;
import app.ble.packet.NotificationEnabler;
import app.ble.packet.ConnectionListeners;
import battery.BatteryHolder;
import commandqueue.CommandQueue;
import ringsim.RingSession;
import services.ServiceCharacteristics;
import servicecache.ServiceCache;
import util.ByteUtils;

/**
 * Stand-in for the ring SDK's GATT callback (the SDK is not published). Connected: the ring's
 * service is taken, notifications are switched on, then the connection reports CONNECTED. Written
 * pieces go to the ring, read values of the battery (18) and steps (16) characteristics go to their
 * listeners, notifications go to the connection's BlePacketDispatcher.
 */
final class GattCallback extends BluetoothGattCallback {
    private final GattConnection connection;
    private NotificationEnabler enabler;

    GattCallback(GattConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BleLog.i("onConnectionStateChange: status " + status + ", state " + newState);
        if (gatt != connection.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            RingSession ring = connection.ring;
            if (ring == null) {
                return;
            }
            // The simulated ring's GATT table stands for service discovery.
            servicesDiscovered(gatt, ring.service(gatt));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            ServiceCache.INSTANCE.services = null;
            CommandQueue.INSTANCE.clear();
            report(CRPBleConnectionStateListener.STATE_DISCONNECTED);
        }
    }

    private void servicesDiscovered(BluetoothGatt gatt, BluetoothGattService service) {
        ServiceCharacteristics characteristics = new ServiceCharacteristics(service);
        ServiceCache.INSTANCE.services = characteristics;
        NotificationEnabler notifications = new NotificationEnabler();
        notifications.characteristics = new ArrayList<>();
        notifications.characteristics.add(characteristics.notifyCharacteristic);
        enabler = notifications;
        CommandQueue.INSTANCE.add(() -> notifications.enableNotifications(gatt));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        NotificationEnabler notifications = enabler;
        CommandQueue.INSTANCE.complete();
        if (notifications == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifications.characteristics.remove(descriptor.getCharacteristic());
        }
        if (notifications.characteristics.isEmpty()) {
            enabler = null;
            notifications.notifying = true;
            report(CRPBleConnectionStateListener.STATE_CONNECTED);
        } else {
            CommandQueue.INSTANCE.add(() -> notifications.enableNotifications(gatt));
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        RingSession ring = connection.ring;
        if (status == BluetoothGatt.GATT_SUCCESS && ring != null) {
            ring.write(characteristic.getUuid(), characteristic.getValue());
        }
        CommandQueue.INSTANCE.complete();
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        ServiceCharacteristics services = (ServiceCharacteristics) ServiceCache.INSTANCE.services;
        int type = services == null ? -1 : services.typeOf(characteristic);
        BleLog.d("onCharacteristicRead: type " + type + ", status " + status);
        if (status == BluetoothGatt.GATT_SUCCESS && !ByteUtils.isEmpty(value)) {
            if (type == 18) {
                CRPBatteryListener listener = BatteryHolder.instance.listener;
                if (listener != null) {
                    listener.onBattery(value[0] & 0xff);
                }
            } else if (type == 16 && value.length >= 16) {
                CharacteristicReader reader = connection.reader;
                CRPStepsChangeListener listener = reader == null ? null : reader.stepsListener;
                if (listener != null) {
                    listener.onCurrentSteps(steps(value));
                }
            }
        }
        CommandQueue.INSTANCE.complete();
    }

    /** Steps characteristic: steps, calories, distance and active minutes, 4 bytes each. */
    static CRPStepsInfo steps(byte[] value) {
        byte[] bytes = new byte[4];
        int[] numbers = new int[4];
        for (int i = 0; i < 4; i++) {
            System.arraycopy(value, i * 4, bytes, 0, 4);
            numbers[i] = ByteUtils.toStepValue(bytes);
        }
        return new CRPStepsInfo(numbers[0], numbers[3], numbers[1], numbers[2]);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        BlePacketDispatcher dispatcher = connection.dispatcher;
        if (dispatcher != null && gatt == connection.gatt) {
            dispatcher.receive(value);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        ConnectionListeners listeners = connection.listeners;
        CRPDeviceRssiListener listener = listeners == null ? null : listeners.deviceRssiListener;
        if (listener != null && status == BluetoothGatt.GATT_SUCCESS) {
            listener.onDeviceRssi(rssi);
        }
    }

    private void report(int state) {
        ConnectionListeners listeners = connection.listeners;
        CRPBleConnectionStateListener listener = listeners == null ? null : listeners.connectionStateListener;
        if (listener != null) {
            listener.onConnectionStateChange(state);
        }
    }
}
