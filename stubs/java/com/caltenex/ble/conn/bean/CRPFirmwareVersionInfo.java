package com.caltenex.ble.conn.bean;

/**
 * Stand-in for the ring SDK's CRPFirmwareVersionInfo (the SDK is not published): a newer firmware version found by a version check.
 */
public class CRPFirmwareVersionInfo {
    private String version;
    private String log;
    private String logEn;
    private int type;
    private int mcu;

    public CRPFirmwareVersionInfo(String version, String log, String logEn, int type, int mcu) {
        this.version = version;
        this.log = log;
        this.logEn = logEn;
        this.type = type;
        this.mcu = mcu;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLogEn() {
        return logEn;
    }

    public void setLogEn(String logEn) {
        this.logEn = logEn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMcu() {
        return mcu;
    }

    public void setMcu(int mcu) {
        this.mcu = mcu;
    }

    @Override
    public String toString() {
        return "CRPFirmwareVersionInfo{" +
                "version=" + version +
                ", log=" + log +
                ", logEn=" + logEn +
                ", type=" + type +
                ", mcu=" + mcu +
                '}';
    }
}
