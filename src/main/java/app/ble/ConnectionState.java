package app.ble;

/** BLE 连接状态的基类：Disconnected / Scanning / Connecting / Connected / Error。 */
public abstract class ConnectionState {
}
