/*
 * Holds one day's timed stress measurements: a CRPHistoryDay value and a list of Integer readings.
 * Both are stored by reference, with no check on the list's length or contents.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.List;

/**
 * 定时测量压力。
 */
public class CRPTimingStressInfo {

    /**
     * 历史数据日期。
     */
    private CRPHistoryDay historyDay;

    /**
     * 测量值。
     */
    private List<Integer> list;

    /**
     * Either argument may be null. toString then prints null for it.
     */
    public CRPTimingStressInfo(CRPHistoryDay historyDay, List<Integer> list) {
        this.historyDay = historyDay;
        this.list = list;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CRPTimingStressInfo{" +
                "historyDay=" + historyDay +
                ", list=" + list +
                '}';
    }
}
