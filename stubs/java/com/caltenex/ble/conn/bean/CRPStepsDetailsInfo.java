package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPStepsDetailsInfo (the SDK is not published): steps per half hour of one history day; the app reads stepsList from toString().
 */
public class CRPStepsDetailsInfo {
    private CRPHistoryDay historyDay;
    private List<Integer> stepsList;

    public CRPStepsDetailsInfo(CRPHistoryDay historyDay, List<Integer> stepsList) {
        this.historyDay = historyDay;
        this.stepsList = stepsList;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    public List<Integer> getStepsList() {
        return stepsList;
    }

    public void setStepsList(List<Integer> stepsList) {
        this.stepsList = stepsList;
    }

    @Override
    public String toString() {
        return "CRPStepsDetailsInfo{" +
                "historyDay=" + historyDay +
                ", stepsList=" + stepsList +
                '}';
    }
}
