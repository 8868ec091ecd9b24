// Stand-in for WorkManager's Logger (AAR only), under the name the code uses: tagWithPrefix gives the log tag
// of a WorkManager part, at most 23 characters as Android log tags are.
package work;

public final class WorkLogger {
    private WorkLogger() {
    }

    public static String tagWithPrefix(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }
}
