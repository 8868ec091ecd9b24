package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPGomoreListener (the SDK is not published): Gomore algorithm support and key.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPGomoreListener {

    void onSupportGomore(boolean support, int version);

    void onSavedKey(boolean saved);

    void onEUID(String euid);

    void onWriteKeyResult(boolean success);
}
