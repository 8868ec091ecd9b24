package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPUserIdBoundListener (the SDK is not published): User id binding.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPUserIdBoundListener {

    void onBoundState(boolean bound);

    void onAuthState(boolean success);

    void onDeleteState(boolean success);
}
