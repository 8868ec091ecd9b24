/*
 * Pairs a list of Boolean results with a list of raw byte arrays, storing both references as
 * passed.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.util.DataTransformUtil;

import java.util.List;

public class CRPTestResultInfo {

    private List<Boolean> list;

    private List<byte[]> rawList;

    public CRPTestResultInfo(List<Boolean> list, List<byte[]> rawList) {
        this.list = list;
        this.rawList = rawList;
    }

    public List<Boolean> getList() {
        return list;
    }

    public List<byte[]> getRawList() {
        return rawList;
    }

    public void setList(List<Boolean> list) {
        this.list = list;
    }

    public void setRawList(List<byte[]> rawList) {
        this.rawList = rawList;
    }

    @Override
    public String toString() {
        // Builds a bracketed, comma-separated list with one hex string per array. Three arrays
        // give [a,b,c] and an empty list gives []. rawList must be non-null here, because size()
        // is called on it.
        StringBuilder rawSB = new StringBuilder("[");
        for (int i = 0; i < rawList.size(); i++) {
            rawSB.append(DataTransformUtil.toHexString(rawList.get(i)));
            // Adds a comma after every element except the last one.
            if (i != rawList.size() - 1) {
                rawSB.append(",");
            }
        }
        rawSB.append("]");

        return "CRPTestResultInfo{" +
                "list=" + list +
                ", rawList=" + rawSB.toString() +
                '}';
    }
}
