/*
 * Plain public-field holder for one cell's identifiers, operator, signal and network type, with a
 * toString for logs.
 */
package cn.jiguang.commons.info;

public class CellInfo {
    public long cellId;
    public String operatorCode;
    public String operatorSuffix;
    public int signalStrength;
    public int locationAreaCode;
    public String networkType;
    public String radioType;
    public int mnc;
    public int mcc;

    public CellInfo() {
    }

    public String toString() {
        // cellId, locationAreaCode, mnc and mcc are joined with no separator, so this text is
        // meant only for logs.
        return "CellInfoResult{cid=" + this.cellId + "" + this.locationAreaCode + "" + this.mnc + "" + this.mcc + ", operator='" + this.operatorCode + "" + this.operatorSuffix + "', networkType='" + this.networkType + "', radioType='" + this.radioType + "" + this.signalStrength + "'}";
    }
}
