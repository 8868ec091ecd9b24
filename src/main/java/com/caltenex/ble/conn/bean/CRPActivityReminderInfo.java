/*
 * Holds the settings of the sedentary reminder as one mutable value object: an on/off flag, the
 * reminder period, a step threshold, and a start hour and an end hour. Every numeric field is a
 * Java byte, so each stays within -128 to 127. The object does no range checks and does not
 * compare startHour with endHour.
 */
package com.caltenex.ble.conn.bean;

/**
 * 久坐提醒信息。
 */
public class CRPActivityReminderInfo {

    /**
     * 是否开启久坐提醒。
     */
    private boolean enable;

    /**
     * 久坐提醒周期。
     */
    private byte period;

    /**
     * 计步阈值。
     */
    private byte steps;

    /**
     * 开始时间。
     */
    private byte startHour;

    /**
     * 结束时间。
     */
    private byte endHour;

    /**
     * Stores the five values exactly as passed. For example, a caller that casts 200 to byte
     * passes -56, and -56 is kept unchanged.
     */
    public CRPActivityReminderInfo(boolean enable, byte period, byte steps, byte startHour, byte endHour) {
        this.enable = enable;
        this.period = period;
        this.steps = steps;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    /**
     * Leaves enable false and every byte field 0 until the setters run.
     */
    public CRPActivityReminderInfo() {
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getPeriod() {
        return period;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getSteps() {
        return steps;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public void setPeriod(byte period) {
        this.period = period;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public void setSteps(byte steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        return "CRPActivityReminderInfo{" +
                "enable=" + enable +
                ", period=" + period +
                ", steps=" + steps +
                ", startHour=" + startHour +
                ", endHour=" + endHour +
                '}';
    }
}
