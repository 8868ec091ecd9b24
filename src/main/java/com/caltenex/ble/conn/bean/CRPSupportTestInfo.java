/*
 * Pairs a list of Boolean flags with a raw byte array, storing both by reference as given.
 * toString prints the bytes through DataTransformUtil.toHexString instead of as an array
 * reference.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.util.DataTransformUtil;

import java.util.List;

public class CRPSupportTestInfo {

    private List<Boolean> list;

    private byte[] rawBytes;

    /**
     * Nothing here ties the list length to the number of bytes.
     */
    public CRPSupportTestInfo(List<Boolean> list, byte[] rawBytes) {
        this.list = list;
        this.rawBytes = rawBytes;
    }

    public List<Boolean> getList() {
        return list;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setList(List<Boolean> list) {
        this.list = list;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    @Override
    public String toString() {
        return "CRPSupportTestInfo{" +
                "list=" + list +
                ", rawBytes=" + DataTransformUtil.toHexString(rawBytes) +
                '}';
    }
}
