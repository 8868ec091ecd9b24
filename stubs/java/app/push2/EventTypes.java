package app.push2;

/** Stand-in for the MiPush SDK's event message types: the name a report carries for a type; none for a missing type. */
public final class EventTypes {
    public static String nameOf(int type) {
        return type < 0 ? null : String.valueOf(type);
    }
}
