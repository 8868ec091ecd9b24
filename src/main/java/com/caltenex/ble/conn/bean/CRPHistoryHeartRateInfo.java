/*
 * Holds one historical heart rate sample: the measurement Date, the raw time as a long, and the
 * int reading in hr.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * 历史心率数据信息
 */
public class CRPHistoryHeartRateInfo {

    /**
     * 测量时间
     */
    private Date date;

    /**
     * 原始测量时间
     */
    private long rawTime;

    /**
     * 心率值
     */
    private int hr;

    /**
     * Stores the passed Date reference itself, so changing that Date afterwards changes this
     * record too. With no no-argument constructor, each instance starts with all three values set.
     */
    public CRPHistoryHeartRateInfo(Date date, long rawTime, int hr) {
        this.date = date;
        this.rawTime = rawTime;
        this.hr = hr;
    }

    public Date getDate() {
        return date;
    }

    public int getHr() {
        return hr;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "CRPHistoryHeartRateInfo{" +
                "date=" + date +
                ", rawTime=" + rawTime +
                ", hr=" + hr +
                '}';
    }
}
