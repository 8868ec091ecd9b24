package app.push.job;

/**
 * Holds one SharedState, created when the class loads and shared through a static final field.
 */
public abstract class SharedHolder {

    public static final SharedState state = new SharedState();
}
