package com.caltenex.ble.conn.listener;

/**
 * Stand-in for the ring SDK's CRPOtaListener (the SDK is not published): Firmware upgrade progress.
 * Methods as BlePacketDispatcher calls them and the app's listeners implement them.
 */
public interface CRPOtaListener {

    void onDownloadStarting();

    void onDownloadComplete();

    void onProgressChanged(int percent, float speed);

    void onCompleted();

    void onError(int errorType, String message);
}
