package util;

/** Stand-in for the build's outlined null check. */
public final class Checks {
    public static Object notNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
