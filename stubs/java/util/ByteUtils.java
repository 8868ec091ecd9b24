package util;

import java.nio.charset.Charset;

/**
 * Stand-in for the ring SDK's byte helper (the SDK is not published). Numbers on the ring's wire
 * are little-endian.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The unsigned 16-bit value of a high and a low byte. */
    public static int toUnsignedShort(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /** The little-endian 32-bit value of four bytes. */
    public static int toInt(byte[] bytes) {
        return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    public static byte[] toBytes2(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] toBytes4(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** The string's bytes in the charset, cut to at most maxLength bytes; null for an empty string. */
    public static byte[] encodeString(String text, int maxLength, Charset charset) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        byte[] bytes = text.getBytes(charset);
        if (bytes.length <= maxLength) {
            return bytes;
        }
        byte[] cut = new byte[maxLength];
        System.arraycopy(bytes, 0, cut, 0, maxLength);
        return cut;
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return isEmpty(bytes);
    }

    public static int toThreshold(byte[] bytes) {
        return toInt(bytes);
    }

    /** Sleep details send their values as little-endian 32-bit floats. */
    public static float toSleepValue(byte[] bytes) {
        return Float.intBitsToFloat(toInt(bytes));
    }

    public static int toStepValue(byte[] bytes) {
        return toInt(bytes);
    }

    /** The value of a string of binary digits. */
    public static int parseBinary(String bits) {
        return Integer.parseInt(bits, 2);
    }
}
