package app.permission;

public abstract class AppFlags {
    /**
     * Set once Sentry's initialisation has been decided, whether it ran or was skipped.
     */
    public static boolean sentryInitDecided;
}
