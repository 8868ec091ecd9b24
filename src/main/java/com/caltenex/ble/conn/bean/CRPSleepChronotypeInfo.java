/*
 * Reports a sleep chronotype result: a collection state, the chronotype itself, a confidence flag
 * and a bedtime as an int. Two nested enums each pair a constant with its byte code. Their
 * getInstance methods turn a received byte back into a constant and return null for any byte that
 * has no case. Callers therefore need to check for null before using a state or sleepChronotype
 * produced by such a conversion.
 */
package com.caltenex.ble.conn.bean;

/**
 * 睡眠时型信息。
 */
public class CRPSleepChronotypeInfo {

    /**
     * 数据采集状态。
     */
    private DataState state;

    /**
     * 睡眠时型类型。
     */
    private SleepChronotype sleepChronotype;

    /**
     * true-高可信度，false-低可信度
     */
    private boolean highConfidence;

    /**
     * 预计就寝时间
     */
    private int bedtime;

    /**
     * Stores the four values as given, including a null enum that came from an unmatched
     * getInstance.
     */
    public CRPSleepChronotypeInfo(DataState state, SleepChronotype sleepChronotype, boolean highConfidence, int bedtime) {
        this.state = state;
        this.sleepChronotype = sleepChronotype;
        this.highConfidence = highConfidence;
        this.bedtime = bedtime;
    }

    /**
     * Leaves both enum fields null, highConfidence false and bedtime 0.
     */
    public CRPSleepChronotypeInfo() {
    }

    public int getBedtime() {
        return bedtime;
    }

    public SleepChronotype getSleepChronotype() {
        return sleepChronotype;
    }

    public DataState getState() {
        return state;
    }

    public boolean isHighConfidence() {
        return highConfidence;
    }

    public void setBedtime(int bedtime) {
        this.bedtime = bedtime;
    }

    public void setHighConfidence(boolean highConfidence) {
        this.highConfidence = highConfidence;
    }

    public void setSleepChronotype(SleepChronotype sleepChronotype) {
        this.sleepChronotype = sleepChronotype;
    }

    public void setState(DataState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CRPSleepChronotypeInfo{" +
                "state=" + state +
                ", sleepChronotype=" + sleepChronotype +
                ", highConfidence=" + highConfidence +
                ", bedtime=" + bedtime +
                '}';
    }

    /**
     * Maps collection states to byte codes. The codes are not contiguous: they jump from 0x05 to
     * 0x47 and 0x48. A new state therefore needs both a constant here and a matching case in
     * getInstance.
     */
    public enum DataState {
        /**
         * 数据采集中
         */
        COLLECTING((byte) 0x00),

        /**
         * 数据采集成功，长睡数据
         */
        COLLECT_LONG_SLEEP((byte) 0x01),

        /**
         * 数据采集成功，小睡数据
         */
        COLLECT_DAY_SLEEP((byte) 0x02),

        /**
         * 数据采集成功，高可信度规律天数超过 4 天
         */
        COLLECT_HIGH_4DAYS_ABOVE((byte) 0x03),

        /**
         * 数据采集成功，高可信度规律天数低于 3 天
         */
        COLLECT_HIGH_3DAYS_BELOW((byte) 0x04),

        /**
         * 数据采集中，低可信度规律超过 7 天
         */
        COLLECT_LOW_7DAYS((byte) 0x05),

        /**
         * 数据采集结束，总睡眠时长超过 15 小时
         */
        SLEEP_MORE_15_HOUR((byte) 0x47),

        /**
         * 数据采集中，无效数据超过 7 天
         */
        COLLECT_NO_7DAYS((byte) 0x48);

        /**
         * The byte code for the constant. Only the constructor assigns it.
         */
        private byte value;

        DataState(byte value) {
            this.value = value;
        }

        /**
         * Looks the code up in a switch instead of scanning values(). For example,
         * getInstance((byte) 0x47) returns SLEEP_MORE_15_HOUR, while getInstance((byte) 0x06)
         * falls to default and returns null.
         */
        public static DataState getInstance(byte value) {
            DataState state = null;
            switch (value) {
                case 0x00:
                    state = COLLECTING;
                    break;
                case 0x01:
                    state = COLLECT_LONG_SLEEP;
                    break;
                case 0x02:
                    state = COLLECT_DAY_SLEEP;
                    break;
                case 0x03:
                    state = COLLECT_HIGH_4DAYS_ABOVE;
                    break;
                case 0x04:
                    state = COLLECT_HIGH_3DAYS_BELOW;
                    break;
                case 0x05:
                    state = COLLECT_LOW_7DAYS;
                    break;
                case 0x47:
                    state = SLEEP_MORE_15_HOUR;
                    break;
                case 0x48:
                    state = COLLECT_NO_7DAYS;
                    break;
                default:
                    break;
            }

            return state;
        }

        /**
         * Returns the code widened from byte to int. All codes here are positive, so 0x47 reads as
         * 71.
         */
        public int getValue() {
            return value;
        }
    }


    /**
     * 睡眠时型类型。
     */
    public enum SleepChronotype {
        OWL((byte) 0x01),
        HUMMINGBIRD((byte) 0x02),
        LARK((byte) 0x03);

        private byte value;

        SleepChronotype(byte value) {
            this.value = value;
        }

        /**
         * Widens the stored byte to int, so OWL gives 1 and LARK gives 3.
         */
        public int getValue() {
            return value;
        }

        /**
         * Maps 0x01, 0x02 and 0x03 to OWL, HUMMINGBIRD and LARK. Any other byte, including 0,
         * returns null.
         */
        public static SleepChronotype getInstance(byte value) {
            SleepChronotype sleepType = null;
            switch (value) {
                case 0x01:
                    sleepType = OWL;
                    break;
                case 0x02:
                    sleepType = HUMMINGBIRD;
                    break;
                case 0x03:
                    sleepType = LARK;
                    break;
                default:
                    break;
            }

            return sleepType;
        }
    }

}
