package com.caltenex.ble.scan.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the ring SDK's CRPScanDevice (the SDK is not published): one advertising ring seen
 * by a scan, with its signal strength and advertisement.
 */
public class CRPScanDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public CRPScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
