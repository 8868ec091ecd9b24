/*
 * Bluetooth GATT UUIDs: the standard notification config descriptor plus one custom service and
 * characteristic.
 */
package bluetooth.gatt.uuid;

import java.util.UUID;

/**
 * GATT描述符和特征值UUID定义
 */
public interface GattUuids {
    /**
     * GATT描述符配置UUID
     * 用于启用/禁用特征值通知
     */
    UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 设备服务和特征UUID
     */
    UUID SERVICE_UUID = UUID.fromString("a6ed0402-d344-460a-8075-b9e8ec90d71b");
    /**
     * Differs from SERVICE_UUID only in the last digit of the first group.
     */
    UUID CHARACTERISTIC_UUID = UUID.fromString("a6ed0403-d344-460a-8075-b9e8ec90d71b");
}
