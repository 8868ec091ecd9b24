package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPHistoryDay;
import java.util.List;

/**
 * Stand-in for the ring SDK's CRPHeartRateInfo (the SDK is not published): timing heart rates of one history day from startTime, one each timeInterval minutes; the app reads heartRateList, startTime and timeInterval from toString().
 */
public class CRPHeartRateInfo {
    private long startTime;
    private List<Integer> heartRateList;
    private int timeInterval;
    private CRPHistoryDay historyDay;

    public CRPHeartRateInfo(long startTime, List<Integer> heartRateList, int timeInterval, CRPHistoryDay historyDay) {
        this.startTime = startTime;
        this.heartRateList = heartRateList;
        this.timeInterval = timeInterval;
        this.historyDay = historyDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    public void setHeartRateList(List<Integer> heartRateList) {
        this.heartRateList = heartRateList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public CRPHistoryDay getHistoryDay() {
        return historyDay;
    }

    public void setHistoryDay(CRPHistoryDay historyDay) {
        this.historyDay = historyDay;
    }

    @Override
    public String toString() {
        return "CRPHeartRateInfo{" +
                "startTime=" + startTime +
                ", heartRateList=" + heartRateList +
                ", timeInterval=" + timeInterval +
                ", historyDay=" + historyDay +
                '}';
    }
}
