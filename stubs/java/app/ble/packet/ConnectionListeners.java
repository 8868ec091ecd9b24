package app.ble.packet;

import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;

/**
 * Stand-in for the ring SDK's per-connection listeners (the SDK is not published): the GATT
 * callback reports the connection state and the read signal strength to them.
 */
public final class ConnectionListeners {
    public volatile CRPBleConnectionStateListener connectionStateListener;
    public volatile CRPDeviceRssiListener deviceRssiListener;
}
