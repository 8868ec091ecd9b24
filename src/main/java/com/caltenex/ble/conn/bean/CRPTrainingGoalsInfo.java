/*
 * Pairs one CRPGoalsType with an int goal value, so a single instance describes one kind of
 * exercise target.
 */
package com.caltenex.ble.conn.bean;

import com.caltenex.ble.conn.type.CRPGoalsType;

/**
 * 锻炼的目标。
 */
public class CRPTrainingGoalsInfo {

    /**
     * 类型。
     */
    private CRPGoalsType type;

    /**
     * 目标值。
     */
    private int goals;

    /**
     * Both values are stored as given. Nothing checks that goals suits the chosen type or that
     * type is non-null.
     */
    public CRPTrainingGoalsInfo(CRPGoalsType type, int goals) {
        this.type = type;
        this.goals = goals;
    }

    public int getGoals() {
        return goals;
    }

    public CRPGoalsType getType() {
        return type;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setType(CRPGoalsType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CRPTrainingGoalsInfo{" +
                "type=" + type +
                ", goals=" + goals +
                '}';
    }
}
