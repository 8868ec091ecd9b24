package com.caltenex.ble.util;

/**
 * Stand-in for the ring SDK's DataTransformUtil (the SDK is not published; the beans name it
 * h6.DataTransformUtil): bytes as hex text for the test beans' toString().
 */
public final class DataTransformUtil {
    private DataTransformUtil() {
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
