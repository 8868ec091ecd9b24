package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPPhysicalStrengthInfo (the SDK is not published): physical strength values of one history day.
 */
public class CRPPhysicalStrengthInfo {
    private CRPHistoryDay historyDay;
    private List<Float> list;

    public CRPPhysicalStrengthInfo(CRPHistoryDay historyDay, List<Float> list) {
        this.historyDay = historyDay;
        this.list = list;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Float> getList() {
        return list;
    }

    public void setList(List<Float> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CRPPhysicalStrengthInfo{" +
                "historyDay=" + historyDay +
                ", list=" + list +
                '}';
    }
}
