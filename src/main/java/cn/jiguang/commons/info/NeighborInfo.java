/*
 * Plain holder for one neighbor-table row: IP, MAC, device, state, hardware type and flags, with a
 * toString for logs.
 */
package cn.jiguang.commons.info;

public class NeighborInfo {

    public String ipAddress;
    public String macAddress;
    public String device;
    public String state;
    public String hwType;
    public String flags;

    public NeighborInfo() {
    }

    public String toString() {
        return "" + this.ipAddress + "', mac='" + this.macAddress + "', device='" + this.device + "', state='" + this.state + "', hwType='" + this.hwType + "', flags='" + this.flags + "'}";
    }
}
