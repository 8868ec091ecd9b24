package app.permission;

public abstract class AppFlags {
    /**
     * Global flag, false until some caller sets it.
     */
    public static boolean enabled;
}
