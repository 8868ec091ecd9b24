package ringsim;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Part of the simulated ring: what the phone's Bluetooth stack would learn from an advertisement.
 * Under Robolectric (the host here) a remote device's name is held by its shadow, so the name is
 * set there; on any other host nothing is done.
 */
final class HostBluetooth {
    private HostBluetooth() {
    }

    static void setName(BluetoothDevice device, String name) {
        try {
            Class<?> shadowApi = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowApi.getMethod("extract", Object.class).invoke(null, device);
            Method setName = shadow.getClass().getMethod("setName", String.class);
            setName.invoke(shadow, name);
        } catch (ReflectiveOperationException | LinkageError e) {
            // not under Robolectric: the stack keeps the names itself
        }
    }
}
