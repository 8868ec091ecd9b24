package prefs;

/** The ring SDK's preferences under the name BleConnectionImpl uses; the body is PreferenceHelper. */
public final class PrefsStore {
    private PrefsStore() {
    }

    public static PreferenceHelper get() {
        return PreferenceHelper.getInstance();
    }
}
