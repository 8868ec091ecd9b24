package app.push2;

/** Stand-in for the MiPush SDK's connection fallback state: reset clears the failures counted so far. */
public final class PushFallback {
    public static volatile int failures;

    public static void reset() {
        failures = 0;
    }
}
