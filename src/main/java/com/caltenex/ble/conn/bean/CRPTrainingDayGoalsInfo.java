/*
 * Holds the daily exercise goal settings: an enable flag, a byte count of training days, and int
 * targets for steps, calories, training time and distance. The fields are plain mutable values,
 * set through the six-argument constructor or the setters, with no range checks. As a byte,
 * trainingDays can only hold -128 to 127.
 */
package com.caltenex.ble.conn.bean;

/**
 * 运动日常目标。
 */
public class CRPTrainingDayGoalsInfo {

    /**
     * 是否开启运动日常目标。
     */
    private boolean enable;

    /**
     * 锻炼天数。
     */
    private byte trainingDays;

    /**
     * 步数。
     */
    private int steps;

    /**
     * 卡路里。
     */
    private int calories;

    /**
     * 锻炼时长。
     */
    private int trainingTime;

    /**
     * 距离。
     */
    private int distance;

    /**
     * The argument order is enable, trainingDays, steps, calories, trainingTime, distance. The
     * four int targets share one type, so swapping two of them compiles without error.
     */
    public CRPTrainingDayGoalsInfo(boolean enable, byte trainingDays, int steps, int calories, int trainingTime, int distance) {
        this.enable = enable;
        this.trainingDays = trainingDays;
        this.steps = steps;
        this.calories = calories;
        this.trainingTime = trainingTime;
        this.distance = distance;
    }

    /**
     * Starts disabled, with every count and target at 0.
     */
    public CRPTrainingDayGoalsInfo() {
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getSteps() {
        return steps;
    }

    /**
     * Returns the signed byte unchanged, so a value stored from (byte) 200 comes back as -56.
     */
    public byte getTrainingDays() {
        return trainingDays;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTrainingDays(byte trainingDays) {
        this.trainingDays = trainingDays;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    @Override
    public String toString() {
        return "CRPTrainingGoalsInfo{" +
                "enable=" + enable +
                ", trainingDays=" + trainingDays +
                ", steps=" + steps +
                ", calories=" + calories +
                ", trainingTime=" + trainingTime +
                ", distance=" + distance +
                '}';
    }
}
