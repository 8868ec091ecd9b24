package cn.jiguang.av;

/**
 * Stand-in for JCore's second hidden-string helper. The hidden constants are not recovered: each
 * gets an opaque key derived from its bytes.
 */
public final class AvStringDecoder {
    public static String decode(byte[] bytes) {
        return "a" + java.util.Arrays.hashCode(bytes);
    }
}
