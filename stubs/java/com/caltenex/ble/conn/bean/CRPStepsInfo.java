package com.caltenex.ble.conn.bean;

/**
 * Stand-in for the ring SDK's CRPStepsInfo (the SDK is not published): steps, active time (minutes), calories and distance (metres).
 */
public class CRPStepsInfo {
    private int steps;
    private int activeTime;
    private int calories;
    private int distance;

    public CRPStepsInfo(int steps, int activeTime, int calories, int distance) {
        this.steps = steps;
        this.activeTime = activeTime;
        this.calories = calories;
        this.distance = distance;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "CRPStepsInfo{" +
                "steps=" + steps +
                ", activeTime=" + activeTime +
                ", calories=" + calories +
                ", distance=" + distance +
                '}';
    }
}
