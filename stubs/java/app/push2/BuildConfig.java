package app.push2;

/** Stand-in for the MiPush SDK's build flags: release build. */
public final class BuildConfig {
    public static boolean debug = false;
}
