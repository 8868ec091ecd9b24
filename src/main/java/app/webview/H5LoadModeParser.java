package app.webview;

/** Companion of {@link H5LoadModes}: turns a stored or requested mode name into the enum. */
public final class H5LoadModeParser {

    /** An unknown, blank or null name gives AUTO. */
    public static H5LoadModes parseLoadMode(String name) {
        if (name == null) {
            return H5LoadModes.AUTO;
        }
        try {
            return H5LoadModes.valueOf(name.trim());
        } catch (IllegalArgumentException e) {
            return H5LoadModes.AUTO;
        }
    }
}
