package com.caltenex.ble.conn.bean;

/**
 * Stand-in for the ring SDK's CRPHistorySleepTimeInfo (the SDK is not published): one recorded sleep, by local and raw time.
 */
public class CRPHistorySleepTimeInfo {
    private long time;
    private long rawTime;

    public CRPHistorySleepTimeInfo(long time, long rawTime) {
        this.time = time;
        this.rawTime = rawTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "CRPHistorySleepTimeInfo{" +
                "time=" + time +
                ", rawTime=" + rawTime +
                '}';
    }
}
