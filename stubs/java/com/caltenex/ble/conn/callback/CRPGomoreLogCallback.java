package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPGomoreLogCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPGomoreLogCallback {

    void onGomoreLog(byte[] log);

    void onGomoreLogComplete();
}
