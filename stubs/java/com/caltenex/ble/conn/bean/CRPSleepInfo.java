package com.caltenex.ble.conn.bean;

import java.util.List;

/**
 * Stand-in for the ring SDK's CRPSleepInfo (the SDK is not published): one night's sleep, total
 * and per stage in minutes, with its segments.
 */
public class CRPSleepInfo {
    public static final int SLEEP_AWAKE = 0;
    public static final int SLEEP_LIGHT = 1;
    public static final int SLEEP_DEEP = 2;
    public static final int SLEEP_REM = 3;

    private int totalTime;
    private int deepTime;
    private int lightTime;
    private int remTime;
    private int awakeTime;
    private List<DetailBean> details;

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public void setRemTime(int remTime) {
        this.remTime = remTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailBean> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "CRPSleepInfo{" +
                "totalTime=" + totalTime +
                ", deepTime=" + deepTime +
                ", lightTime=" + lightTime +
                ", remTime=" + remTime +
                ", awakeTime=" + awakeTime +
                ", details=" + details +
                '}';
    }

    /** One sleep segment: its stage, start and end (minutes of the day) and length in minutes. */
    public static class DetailBean {
        private int type;
        private int startTime;
        private int endTime;
        private int totalTime;

        public DetailBean(int type, int startTime, int endTime, int totalTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.totalTime = totalTime;
        }

        public int getType() {
            return type;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        @Override
        public String toString() {
            return "DetailBean{" +
                    "type=" + type +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", totalTime=" + totalTime +
                    '}';
        }
    }
}
