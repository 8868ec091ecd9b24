package com.caltenex.ble.conn.bean;

import java.util.List;

/**
 * Stand-in for the ring SDK's CRPTrainingInfo (the SDK is not published): one training record: type, times, steps, distance, calories, goal and heart rates.
 */
public class CRPTrainingInfo {
    private int type;
    private long rawStartTime;
    private long startTime;
    private long endTime;
    private int validTime;
    private int steps;
    private int distance;
    private int calories;
    private int goalType;
    private int goalValue;
    private List<Integer> hrList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRawStartTime() {
        return rawStartTime;
    }

    public void setRawStartTime(long rawStartTime) {
        this.rawStartTime = rawStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(int goalValue) {
        this.goalValue = goalValue;
    }

    public List<Integer> getHrList() {
        return hrList;
    }

    public void setHrList(List<Integer> hrList) {
        this.hrList = hrList;
    }

    @Override
    public String toString() {
        return "CRPTrainingInfo{" +
                "type=" + type +
                ", rawStartTime=" + rawStartTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", validTime=" + validTime +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", goalType=" + goalType +
                ", goalValue=" + goalValue +
                ", hrList=" + hrList +
                '}';
    }
}
