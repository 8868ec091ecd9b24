package com.caltenex.ble.scan.callback;

import com.caltenex.ble.scan.bean.CRPScanDevice;

import java.util.List;

/**
 * Stand-in for the ring SDK's CRPScanCallback (the SDK is not published): each ring found while
 * scanning, then all rings found when the scan times out.
 */
public interface CRPScanCallback {

    void onScanning(CRPScanDevice device);

    void onScanComplete(List list);
}
