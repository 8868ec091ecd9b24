package app.push2;

/** The build's outlined string helpers (R8 outlines): concatenation and a prefix-value-suffix builder. */
public final class StringFormatUtils {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder buildMessage(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
