package com.caltenex.ble.conn.bean;

import java.util.Date;

/**
 * Stand-in for the ring SDK's CRPAlarmInfo (the SDK is not published): one alarm of the ring; repeat mode 0 is once (on date), 127 every day, else a weekday mask.
 */
public class CRPAlarmInfo {
    private int id;
    private int hour;
    private int minute;
    private int repeatMode;
    private boolean enable;
    private Date date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public CRPAlarmInfo(int id, int hour, int minute, int repeatMode, boolean enable) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "CRPAlarmInfo{" +
                "id=" + id +
                ", hour=" + hour +
                ", minute=" + minute +
                ", repeatMode=" + repeatMode +
                ", enable=" + enable +
                ", date=" + date +
                '}';
    }
}
