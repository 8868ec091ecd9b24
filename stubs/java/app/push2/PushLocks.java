package app.push2;

/** Stand-in for the MiPush SDK's in-process lock over the collected-data file. */
public final class PushLocks {
    public static final Object dataLock = new Object();
}
