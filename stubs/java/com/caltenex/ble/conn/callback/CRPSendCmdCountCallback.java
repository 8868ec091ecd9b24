package com.caltenex.ble.conn.callback;

/**
 * Stand-in for the ring SDK's CRPSendCmdCountCallback (the SDK is not published): answer to one query of
 * CRPBleConnection, called by BlePacketDispatcher.
 */
public interface CRPSendCmdCountCallback {

    void onSendCmdCount(int sendCount, int ackCount);
}
