package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPActionDetailsInfo (the SDK is not published): per-minute action values of one history day.
 */
public class CRPActionDetailsInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> actionList;

    public CRPActionDetailsInfo(CRPHistoryDay historyDay, List<Integer> actionList) {
        this.historyDay = historyDay;
        this.actionList = actionList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Integer> getActionList() {
        return actionList;
    }

    public void setActionList(List<Integer> actionList) {
        this.actionList = actionList;
    }

    @Override
    public String toString() {
        return "CRPActionDetailsInfo{" +
                "historyDay=" + historyDay +
                ", actionList=" + actionList +
                '}';
    }
}
