package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPTimingHrvInfo (the SDK is not published): timing HRV values (one per 5 minutes) of one history day; the app reads hrvList from toString().
 */
public class CRPTimingHrvInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> hrvList;

    public CRPTimingHrvInfo(CRPHistoryDay historyDay, List<Integer> hrvList) {
        this.historyDay = historyDay;
        this.hrvList = hrvList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Integer> getHrvList() {
        return hrvList;
    }

    public void setHrvList(List<Integer> hrvList) {
        this.hrvList = hrvList;
    }

    @Override
    public String toString() {
        return "CRPTimingHrvInfo{" +
                "historyDay=" + historyDay +
                ", hrvList=" + hrvList +
                '}';
    }
}
