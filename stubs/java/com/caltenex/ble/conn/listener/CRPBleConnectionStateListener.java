package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPBleConnectionStateListener (the SDK is not published): Connection state changes of one ring connection.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPBleConnectionStateListener {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;

    void onConnectionStateChange(int state);
}
