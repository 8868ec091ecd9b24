/*
 * Plain holder for one Wi-Fi scan result: time, SSID, state, signal level and MAC address, with a
 * log-friendly toString.
 */
package cn.jiguang.commons.info;

public class LocationWifiInfo {
    public long time;
    public String ssid;
    public String state;
    public int level;
    public String macAddress;

    public LocationWifiInfo() {
    }

    public String toString() {
        return "JLocationWifiInfo{time=" + this.time + ", ssid='" + this.ssid + "', state='" + this.state + "', level=" + this.level + ", macAddress='" + this.macAddress + "'}";
    }
}
