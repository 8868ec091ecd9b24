/*
 * Holds one historical blood oxygen sample: a measurement Date, the raw time as a long, and the
 * int reading in bo.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * 历史血氧数据信息
 */
public class CRPHistoryBloodOxygenInfo {

    /**
     * 测量时间
     */
    private Date date;

    /**
     * 原始测量时间
     */
    private long rawTime;

    /**
     * 血氧值
     */
    private int bo;

    /**
     * Keeps the given Date reference rather than a copy, so later changes to that Date object show
     * through getDate. There is no no-argument constructor, so all three values come from here.
     */
    public CRPHistoryBloodOxygenInfo(Date date, long rawTime, int bo) {
        this.date = date;
        this.rawTime = rawTime;
        this.bo = bo;
    }

    public int getBo() {
        return bo;
    }

    public Date getDate() {
        return date;
    }

    public long getRawTime() {
        return rawTime;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setRawTime(long rawTime) {
        this.rawTime = rawTime;
    }

    @Override
    public String toString() {
        return "CRPHistoryBloodOxygenInfo{" +
                "date=" + date +
                ", rawTime=" + rawTime +
                ", bo=" + bo +
                '}';
    }
}
