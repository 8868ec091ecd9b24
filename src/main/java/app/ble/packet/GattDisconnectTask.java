/*
 * Runnable that ends use of a held BluetoothGatt in the way picked by the action code given at
 * construction. A null gatt makes run() do nothing for either action.
 */
package app.ble.packet;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.util.BleLog;

import java.lang.reflect.Method;

public final class GattDisconnectTask implements Runnable {
    public final int action;
    public final BluetoothGatt gatt;

    public GattDisconnectTask(BluetoothGatt gatt, int action) {
        this.action = action;
        this.gatt = gatt;
    }

    @Override
    public final void run() {
        BluetoothGatt gatt = this.gatt;
        // action 0 only disconnects; any other action refreshes the device cache and closes the GATT
        switch (this.action) {
            case 0:
                if (gatt != null) {
                    gatt.disconnect();
                    return;
                }
                return;
            default:
                if (gatt != null) {
                    try {
                        // refresh() is not part of the public BluetoothGatt API, so it is looked
                        // up by reflection; a missing method or a failed call lands in the catch
                        // below, which only logs it.
                        Method method = BluetoothGatt.class.getMethod("refresh");
                        if (method != null) {
                            Object invoke = method.invoke(gatt);
                            BleLog.i("refreshDeviceCache, is success:  " + ((Boolean) invoke).booleanValue());
                        }
                    } catch (Exception e) {
                        BleLog.i("exception occur while refreshing device: " + e.getMessage());
                        e.printStackTrace();
                    }
                    // close() runs whether or not the refresh succeeded, so the GATT object is
                    // released even after a reflection failure.
                    gatt.close();
                    return;
                }
                return;
        }
    }
}
