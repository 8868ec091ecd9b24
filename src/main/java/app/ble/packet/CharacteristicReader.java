/*
 * Starts a GATT read for one characteristic picked from the service cache by an integer type code,
 * using the BluetoothGatt held by GattConnection. If the cache is null, the code is not 16, 17, 18
 * or 20, or the chosen characteristic is null, it calls CommandQueue.complete() straight away
 * instead of issuing a read. A read that the platform refuses is reported through
 * GattOperation.reportFailure().
 */
package app.ble.packet;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.util.BleLog;

import commandqueue.CommandQueue;

import gattconnection.GattConnection;

import operation.GattOperation;

import servicecache.ServiceCache;

import services.ServiceCharacteristics;

public final class CharacteristicReader extends GattOperation {
    public CRPStepsChangeListener stepsListener;

    public final void readCharacteristic(int type) {
        BluetoothGattCharacteristic characteristic;
        ServiceCharacteristics characteristics = (ServiceCharacteristics) ServiceCache.INSTANCE.services;
        if (characteristics == null) {
            CommandQueue.INSTANCE.complete();
            return;
        }
        switch (type) {
            case 16:
                characteristic = (BluetoothGattCharacteristic) characteristics.type16Characteristic;
                break;
            case 17:
                characteristic = (BluetoothGattCharacteristic) characteristics.type17Characteristic;
                break;
            case 18:
                characteristic = (BluetoothGattCharacteristic) characteristics.type18Characteristic;
                break;
            case 20:
                characteristic = (BluetoothGattCharacteristic) characteristics.type20Characteristic;
                break;
            default:
                CommandQueue.INSTANCE.complete();
                return;
        }
        if (characteristic == null) {
            CommandQueue.INSTANCE.complete();
            return;
        }
        // readCharacteristic returns false when the request could not be started; true only means
        // the read was issued, and the value itself arrives later through the GATT callback.
        boolean readCharacteristic = GattConnection.INSTANCE.gatt.readCharacteristic(characteristic);
        BleLog.d("readCharacteristic: ".concat(String.valueOf(readCharacteristic)));
        if (!readCharacteristic) {
            GattOperation.reportFailure();
        }
    }
}
