/*
 * Carries four daily targets (steps, calories, training time and distance) as plain int fields,
 * read and written through getters and setters, with no check on sign or range.
 */
package com.caltenex.ble.conn.bean;

/**
 * 日常目标信息
 */
public class CRPDailyGoalsInfo {

    /**
     * 步数目标
     */
    private int steps;

    /**
     * 卡路里目标
     */
    private int calories;

    /**
     * 运动时长目标
     */
    private int trainingTime;

    /**
     * 距离目标
     */
    private int distance;

    /**
     * The argument order is steps, calories, trainingTime, distance, which is not the order of the
     * getters. Because all four are int, swapping two of them still compiles.
     */
    public CRPDailyGoalsInfo(int steps, int calories, int trainingTime, int distance) {
        this.steps = steps;
        this.calories = calories;
        this.trainingTime = trainingTime;
        this.distance = distance;
    }

    /**
     * Every target is 0 until it is set.
     */
    public CRPDailyGoalsInfo() {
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

    public int getTrainingTime() {
        return trainingTime;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    @Override
    public String toString() {
        return "CRPDailyGoalsInfo{" +
                "steps=" + steps +
                ", calories=" + calories +
                ", trainingTime=" + trainingTime +
                ", distance=" + distance +
                '}';
    }
}
