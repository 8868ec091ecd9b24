package ringsim;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.lang.reflect.Method;

/**
 * Part of the simulated ring: what the phone's Bluetooth stack would learn from the ring (its
 * advertised name; that its notify characteristic notifies). Under Robolectric (the host here)
 * these are held by the shadows of the device and the GATT; on any other host nothing is done.
 */
final class HostBluetooth {
    private HostBluetooth() {
    }

    static void setName(BluetoothDevice device, String name) {
        call(device, "setName", String.class, name);
    }

    /** The ring's notify characteristic accepts notifications (the host's GATT asks the peripheral). */
    static void allowNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        call(gatt, "allowCharacteristicNotification", BluetoothGattCharacteristic.class, characteristic);
    }

    private static void call(Object target, String method, Class<?> type, Object argument) {
        try {
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, target);
            Method call = shadow.getClass().getMethod(method, type);
            call.invoke(shadow, argument);
        } catch (ReflectiveOperationException | LinkageError e) {
            // not under Robolectric: the host's own stack does this
        }
    }
}
