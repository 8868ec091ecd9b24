package services;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import bluetooth.gatt.uuid.GattUuids;

/**
 * Stand-in for the ring SDK's characteristics of the ring service (the SDK is not published),
 * picked from the discovered service by UUID: the command write and notify characteristics, the
 * OTA data characteristic and the readable ones of types 16 (steps), 17, 18 (battery) and 20.
 */
public final class ServiceCharacteristics {
    public static final UUID WRITE_UUID = GattUuids.CHARACTERISTIC_UUID;
    public static final UUID NOTIFY_UUID = UUID.fromString("a6ed0404-d344-460a-8075-b9e8ec90d71b");
    public static final UUID OTA_UUID = UUID.fromString("a6ed0405-d344-460a-8075-b9e8ec90d71b");
    public static final UUID TYPE16_UUID = UUID.fromString("a6ed0416-d344-460a-8075-b9e8ec90d71b");
    public static final UUID TYPE17_UUID = UUID.fromString("a6ed0417-d344-460a-8075-b9e8ec90d71b");
    public static final UUID TYPE18_UUID = UUID.fromString("a6ed0418-d344-460a-8075-b9e8ec90d71b");
    public static final UUID TYPE20_UUID = UUID.fromString("a6ed0420-d344-460a-8075-b9e8ec90d71b");

    public final Object writeCharacteristic;
    public final Object notifyCharacteristic;
    public final Object otaCharacteristic;
    public final Object type16Characteristic;
    public final Object type17Characteristic;
    public final Object type18Characteristic;
    public final Object type20Characteristic;

    public ServiceCharacteristics(BluetoothGattService service) {
        writeCharacteristic = service.getCharacteristic(WRITE_UUID);
        notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID);
        otaCharacteristic = service.getCharacteristic(OTA_UUID);
        type16Characteristic = service.getCharacteristic(TYPE16_UUID);
        type17Characteristic = service.getCharacteristic(TYPE17_UUID);
        type18Characteristic = service.getCharacteristic(TYPE18_UUID);
        type20Characteristic = service.getCharacteristic(TYPE20_UUID);
    }

    /** The type (16, 17, 18, 20) of a readable characteristic, or -1. */
    public int typeOf(BluetoothGattCharacteristic characteristic) {
        if (characteristic == type16Characteristic) {
            return 16;
        } else if (characteristic == type17Characteristic) {
            return 17;
        } else if (characteristic == type18Characteristic) {
            return 18;
        } else if (characteristic == type20Characteristic) {
            return 20;
        }
        return -1;
    }
}
