/*
 * Describes one sleep record: an int id, a SleepType, start and end times each kept as a Date and
 * as a raw long, and float sleep time, efficiency and score. The class has no explicit
 * constructor, so instances come from the default one and are filled through setters. Until then
 * the Dates and the type are null and the numbers are 0. The nested SleepType turns received byte
 * codes into constants.
 */
package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * 睡眠详情数据
 */
public class CRPSleepDetailsInfo {

    /**
     * Defaults to 0 until setId is called. Nothing in the class derives or checks it.
     */
    private int id;

    /**
     * 睡眠类型
     */
    private SleepType type;

    /**
     * 睡眠开始时间
     */
    private Date startDate;

    /**
     * 原始睡眠开始时间
     */
    private long rawStartTime;

    /**
     * 睡眠结束时间
     */
    private Date endDate;

    /**
     * 原始睡眠结束时间
     */
    private long rawEndTime;

    /**
     * 睡眠时长
     */
    private float sleepTime;

    /**
     * 睡眠效率
     */
    private float sleepEfficiency;

    /**
     * 睡眠得分
     */
    private float score;

    public Date getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public long getRawEndTime() {
        return rawEndTime;
    }

    public long getRawStartTime() {
        return rawStartTime;
    }

    public float getScore() {
        return score;
    }

    public float getSleepEfficiency() {
        return sleepEfficiency;
    }

    public float getSleepTime() {
        return sleepTime;
    }

    public Date getStartDate() {
        return startDate;
    }

    public SleepType getType() {
        return type;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRawEndTime(long rawEndTime) {
        this.rawEndTime = rawEndTime;
    }

    public void setRawStartTime(long rawStartTime) {
        this.rawStartTime = rawStartTime;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSleepEfficiency(float sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public void setSleepTime(float sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setType(SleepType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String concatenation prints null for an unset Date or type instead of throwing.
        return "CRPSleepDetailsInfo{" +
                "id=" + id +
                ", type=" + type +
                ", startDate=" + startDate +
                ", rawStartTime=" + rawStartTime +
                ", endDate=" + endDate +
                ", rawEndTime=" + rawEndTime +
                ", sleepTime=" + sleepTime +
                ", sleepEfficiency=" + sleepEfficiency +
                ", score=" + score +
                '}';
    }

    /**
     * Two codes are defined: 0x01 for LONG_SLEEP and 0x02 for SHORT_NAP. Adding a type needs both
     * a constant and a switch case in getInstance.
     */
    public enum SleepType {
        /**
         * 长睡
         */
        LONG_SLEEP((byte) 0x01),

        /**
         * 短睡
         */
        SHORT_NAP((byte) 0x02);

        private byte value;

        SleepType(byte value) {
            this.value = value;
        }

        /**
         * Returns the stored byte widened to int: 1 for LONG_SLEEP and 2 for SHORT_NAP.
         */
        public int getValue() {
            return value;
        }

        /**
         * Any byte other than 0x01 or 0x02 reaches the default branch and returns null, so setType
         * can receive null by this path.
         */
        public static SleepType getInstance(byte value) {
            SleepType sleepType = null;
            switch (value) {
                case 0x01:
                    sleepType = LONG_SLEEP;
                    break;
                case 0x02:
                    sleepType = SHORT_NAP;
                    break;
                default:
                    break;
            }

            return sleepType;
        }
    }

}
