/*
 * Holds one historical stress sample: the measurement Date, the raw time as a long, and the int
 * stress reading.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * 压力信息。
 */
public class CRPHistoryStressInfo {

    /**
     * 测量时间
     */
    private Date date;
    /**
     * 原始时间
     */
    private long rawTime;
    /**
     * 压力值
     */
    private int stress;

    /**
     * Keeps the passed Date reference rather than copying it, so edits to that Date object remain
     * visible here. Every instance is built through this three-argument constructor.
     */
    public CRPHistoryStressInfo(Date date, long rawTime, int stress) {
        this.date = date;
        this.rawTime = rawTime;
        this.stress = stress;
    }

    public Date getDate() {
        return date;
    }
    public long getRawTime() {
        return rawTime;
    }

    public int getStress() {
        return stress;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    public void setStress(int stress) {
        this.stress = stress;
    }

    @Override
    public String toString() {
        return "CRPHistoryStressInfo{" +
                "date=" + date +
                ", rawTime=" + rawTime +
                ", stress=" + stress +
                '}';
    }
}
