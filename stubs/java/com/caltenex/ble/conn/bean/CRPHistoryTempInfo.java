package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPHistoryTempInfo (the SDK is not published): timing temperatures (one per 5 minutes, null where none) of one history day; the app reads tempList from toString().
 */
public class CRPHistoryTempInfo {
    private CRPHistoryDay historyDay;
    private List<Float> tempList;

    public CRPHistoryTempInfo(CRPHistoryDay historyDay, List<Float> tempList) {
        this.historyDay = historyDay;
        this.tempList = tempList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Float> getTempList() {
        return tempList;
    }

    public void setTempList(List<Float> tempList) {
        this.tempList = tempList;
    }

    @Override
    public String toString() {
        return "CRPHistoryTempInfo{" +
                "historyDay=" + historyDay +
                ", tempList=" + tempList +
                '}';
    }
}
