package config;

/**
 * Build-time switches of the release build, and the backend host. The system property
 * {@code playring.host} points the fixed addresses at another machine; without it the given
 * address stays.
 */
public final class BuildFlags {
    public static final Boolean SENTRY_ENABLED = Boolean.TRUE;
    public static final Boolean SHOW_H5_DEBUG_TOOLS = Boolean.FALSE;

    public static final String HOST = System.getProperty("playring.host", "203.0.113.10");
    public static final String BASE_URL = "http://" + HOST + ":3000";
    public static final String SENTRY_DSN = "http://SENTRY_PUBLIC_KEY@" + HOST + ":3002/2";
}
