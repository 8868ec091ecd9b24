/*
 * Turns on notifications for GATT characteristics. enableNotifications works on the head of the
 * characteristics list, and enableNotification does the two platform steps for one characteristic:
 * enabling notification locally, then writing ENABLE_NOTIFICATION_VALUE to its client
 * characteristic configuration descriptor. A failure in either step is reported through
 * GattOperation.reportFailure().
 */
package app.ble.packet;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import bluetooth.gatt.uuid.GattUuids;

import com.caltenex.ble.util.BleLog;

import java.util.List;

import operation.GattOperation;

public final class NotificationEnabler extends GattOperation {
    public List characteristics;
    public boolean notifying = false;

    /**
     * Writes the descriptor for the first entry only and leaves the list unchanged, so the result
     * is true only when the list was empty on entry; one entry with a successful write still
     * returns false. The list must be non-null.
     */
    public final boolean enableNotifications(BluetoothGatt bluetoothGatt) {
        if (!this.characteristics.isEmpty()) {
            BluetoothGattCharacteristic bluetoothGattCharacteristic = (BluetoothGattCharacteristic) this.characteristics.get(0);
            BleLog.d("enableNotifyCharacteristic: " + bluetoothGattCharacteristic.getUuid());
            if (!enableNotification(bluetoothGatt, bluetoothGattCharacteristic)) {
                return false;
            }
        }
        return this.characteristics.isEmpty();
    }

    public static boolean enableNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothGattDescriptor descriptor;
        boolean writeDescriptor;
        // A null gatt or a characteristic without the notify property returns false here without
        // calling reportFailure, unlike a failed enable or descriptor write below.
        if (bluetoothGatt == null || (bluetoothGattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) <= 0) {
            return false;
        }
        if (bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true) && (descriptor = bluetoothGattCharacteristic.getDescriptor(GattUuids.CLIENT_CHARACTERISTIC_CONFIG_UUID)) != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            writeDescriptor = bluetoothGatt.writeDescriptor(descriptor);
        } else {
            writeDescriptor = false;
        }
        if (!writeDescriptor) {
            GattOperation.reportFailure();
        }
        return writeDescriptor;
    }
}
