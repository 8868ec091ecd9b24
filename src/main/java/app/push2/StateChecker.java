/*
 * Exposes a token string and a readiness flag.
 */
package app.push2;

public interface StateChecker {
    String getToken();
    boolean isReady();
}
