/*
 * Describes one daily training session: an int type code, start and end times each kept in two
 * forms, and step and calorie counts. The TRAINING_ constants give the known type codes, but
 * setType and the constructor accept any int. The raw and converted times are independent fields,
 * so keeping them consistent is up to whoever fills the object.
 */
package com.caltenex.ble.conn.bean;

/**
 * 日常锻炼信息
 */
public class CRPDailyTrainingInfo {

    /**
     * 健走。
     */
    public static final int TRAINING_WALK = 1;

    /**
     * 跑步。
     */
    public static final int TRAINING_RUNNING = 2;

    /**
     * 未知类型。
     */
    public static final int TRAINING_UNKNOWN = 3;

    /**
     * 运动类型。
     */
    private int type;

    /**
     * 运动开始时间。
     */
    private long startDate;

    /**
     * 原始开始时间。
     */
    private long rawStartDate;

    /**
     * 运动结束时间。
     */
    private long endDate;

    /**
     * 原始结束时间。
     */
    private long rawEndDate;

    /**
     * 运动步数。
     */
    private int steps;

    /**
     * 运动消耗的卡路里。
     */
    private int calories;

    /**
     * Sets type, startDate, endDate, steps and calories only. rawStartDate and rawEndDate stay 0
     * until setRawStartDate and setRawEndDate are called, and toString prints them as 0 until
     * then.
     */
    public CRPDailyTrainingInfo(int type, long startDate, long endDate, int steps, int calories) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.steps = steps;
        this.calories = calories;
    }

    /**
     * All fields start at zero, so type is 0, which matches none of the TRAINING_ constants until
     * setType runs.
     */
    public CRPDailyTrainingInfo() {
    }

    public int getCalories() {
        return calories;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getRawEndDate() {
        return rawEndDate;
    }

    public long getRawStartDate() {
        return rawStartDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getSteps() {
        return steps;
    }

    public int getType() {
        return type;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setRawEndDate(long rawEndDate) {
        this.rawEndDate = rawEndDate;
    }

    public void setRawStartDate(long rawStartDate) {
        this.rawStartDate = rawStartDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CRPDailyTrainingInfo{" +
                "type=" + type +
                ", startDate=" + startDate +
                ", rawStartDate=" + rawStartDate +
                ", endDate=" + endDate +
                ", rawEndDate=" + rawEndDate +
                ", steps=" + steps +
                ", calories=" + calories +
                '}';
    }
}
