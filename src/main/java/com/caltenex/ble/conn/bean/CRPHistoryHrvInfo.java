/*
 * Holds one historical HRV sample: the measurement Date, the raw time as a long, and the int
 * reading in hrv.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * 历史 HRV 数据信息
 */
public class CRPHistoryHrvInfo {

    /**
     * 测量时间
     */
    private Date date;

    /**
     * 原始测量时间
     */
    private long rawTime;

    /**
     * HRV 值
     */
    private int hrv;

    /**
     * Assigns the caller's Date reference directly, so the caller and this object share one Date.
     * All three values must be supplied here because no no-argument constructor exists.
     */
    public CRPHistoryHrvInfo(Date date, long rawTime, int hrv) {
        this.date = date;
        this.rawTime = rawTime;
        this.hrv = hrv;
    }

    public Date getDate() {
        return date;
    }

    public int getHrv() {
        return hrv;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "CRPHistoryHrvInfo{" +
                "date=" + date +
                ", rawTime=" + rawTime +
                ", hrv=" + hrv +
                '}';
    }
}
