package app.push2;

/** Stand-in for the MiPush SDK's action-type lookup: name to type, type to perf code (-1 for none). */
public final class ActionTypeCodes {
    public static ActionType typeOf(String name) {
        for (ActionType type : ActionType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public static int codeOf(ActionType type) {
        return type == null ? -1 : 10000 + type.ordinal();
    }
}
