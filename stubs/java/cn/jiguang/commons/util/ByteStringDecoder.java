package cn.jiguang.commons.util;

/**
 * Stand-in for JCore's hidden-string helper. The hidden constants are not recovered: each gets an
 * opaque key derived from its bytes.
 */
public final class ByteStringDecoder {
    public static String decode(byte[] bytes) {
        return "k" + java.util.Arrays.hashCode(bytes);
    }
}
