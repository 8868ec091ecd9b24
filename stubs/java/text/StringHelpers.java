package text;

/** Stand-in for the build's outlined StringBuilder helper: prefix, number, suffix. */
public final class StringHelpers {
    public static StringBuilder newBuilder(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
