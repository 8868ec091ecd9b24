package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPTimingBloodOxygenInfo (the SDK is not published): timing blood oxygen values (one per 5 minutes) of one history day.
 */
public class CRPTimingBloodOxygenInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> bloodOxygenList;

    public CRPTimingBloodOxygenInfo(CRPHistoryDay historyDay, List<Integer> bloodOxygenList) {
        this.historyDay = historyDay;
        this.bloodOxygenList = bloodOxygenList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Integer> getBloodOxygenList() {
        return bloodOxygenList;
    }

    public void setBloodOxygenList(List<Integer> bloodOxygenList) {
        this.bloodOxygenList = bloodOxygenList;
    }

    @Override
    public String toString() {
        return "CRPTimingBloodOxygenInfo{" +
                "historyDay=" + historyDay +
                ", bloodOxygenList=" + bloodOxygenList +
                '}';
    }
}
