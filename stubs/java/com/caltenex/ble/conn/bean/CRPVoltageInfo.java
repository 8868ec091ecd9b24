package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPVoltageInfo (the SDK is not published): voltage history of one day (two series).
 */
public class CRPVoltageInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> firstList;
    private List<Integer> secondList;

    public CRPVoltageInfo(CRPHistoryDay historyDay, List<Integer> firstList, List<Integer> secondList) {
        this.historyDay = historyDay;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Integer> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<Integer> firstList) {
        this.firstList = firstList;
    }

    public List<Integer> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<Integer> secondList) {
        this.secondList = secondList;
    }

    @Override
    public String toString() {
        return "CRPVoltageInfo{" +
                "historyDay=" + historyDay +
                ", firstList=" + firstList +
                ", secondList=" + secondList +
                '}';
    }
}
