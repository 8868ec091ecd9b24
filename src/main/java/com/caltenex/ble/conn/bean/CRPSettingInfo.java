/*
 * Groups three byte display settings (color, size and type), each stored and returned unchanged
 * with no range check.
 */
package com.caltenex.ble.conn.bean;

/**
 * 手环显示设置信息
 */
public class CRPSettingInfo {

    /**
     * 颜色。
     */
    private byte color;

    /**
     * 大小。
     */
    private byte size;

    /**
     * 类型
     */
    private byte type;

    /**
     * The constructor is the only way to build an instance. The arguments are color, size, type in
     * that order, and the byte type limits each to -128 to 127.
     */
    public CRPSettingInfo(byte color, byte size, byte type) {
        this.color = color;
        this.size = size;
        this.type = type;
    }

    public byte getColor() {
        return color;
    }

    public byte getSize() {
        return size;
    }

    public byte getType() {
        return type;
    }

    public void setColor(byte color) {
        this.color = color;
    }

    public void setSize(byte size) {
        this.size = size;
    }

    public void setType(byte type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "CRPSettingInfo{" +
                "color=" + color +
                ", size=" + size +
                ", type=" + type +
                '}';
    }
}
