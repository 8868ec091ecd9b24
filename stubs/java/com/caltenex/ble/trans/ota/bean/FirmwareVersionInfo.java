package com.caltenex.ble.trans.ota.bean;

/**
 * Stand-in for the ring SDK's FirmwareVersionInfo (the SDK is not published): the firmware server's answer to a version check (read with Gson).
 */
public class FirmwareVersionInfo {
    private int code;
    private String version;
    private String log;
    private String log_en;
    private int type;
    private int mcu;
    private String url;
    private String md5;
    private int tp_bin;
    private String tp_bin_path;
    private String tp_bin_md5;
    private int tp_bin_offset;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public String getLog_en() {
        return log_en;
    }

    public void setLog_en(String log_en) {
        this.log_en = log_en;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getTp_bin() {
        return tp_bin;
    }

    public void setTp_bin(int tp_bin) {
        this.tp_bin = tp_bin;
    }

    public String getTp_bin_path() {
        return tp_bin_path;
    }

    public void setTp_bin_path(String tp_bin_path) {
        this.tp_bin_path = tp_bin_path;
    }

    public String getTp_bin_md5() {
        return tp_bin_md5;
    }

    public void setTp_bin_md5(String tp_bin_md5) {
        this.tp_bin_md5 = tp_bin_md5;
    }

    public int getTp_bin_offset() {
        return tp_bin_offset;
    }

    public void setTp_bin_offset(int tp_bin_offset) {
        this.tp_bin_offset = tp_bin_offset;
    }

    @Override
    public String toString() {
        return "FirmwareVersionInfo{" +
                "code=" + code +
                ", version=" + version +
                ", log=" + log +
                ", log_en=" + log_en +
                ", type=" + type +
                ", mcu=" + mcu +
                ", url=" + url +
                ", md5=" + md5 +
                ", tp_bin=" + tp_bin +
                ", tp_bin_path=" + tp_bin_path +
                ", tp_bin_md5=" + tp_bin_md5 +
                ", tp_bin_offset=" + tp_bin_offset +
                '}';
    }
}
