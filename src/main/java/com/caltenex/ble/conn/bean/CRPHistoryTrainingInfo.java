/*
 * Records the start of one historical training session: its start time, its raw time and its int
 * type code.
 */
package com.caltenex.ble.conn.bean;

public class CRPHistoryTrainingInfo {

    /**
     * 运动开始时间
     */
    private long startTime;

    /**
     * 原始时间
     */
    private long rawTime;

    /**
     * 运动类型
     */
    private int type;

    /**
     * These three values are fixed at construction, because the class has getters but no setters.
     */
    public CRPHistoryTrainingInfo(long startTime, long rawTime, int type) {
        this.startTime = startTime;
        this.rawTime = rawTime;
        this.type = type;
    }

    public long getRawTime() {
        return rawTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CRPHistoryTrainingInfo{" +
                "startTime=" + startTime +
                ", rawTime=" + rawTime +
                ", type=" + type +
                '}';
    }
}
