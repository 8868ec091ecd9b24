package app.webview;

/** Ordinal lookup table used when switching on {@link H5LoadModes}. */
public abstract class ModeSwitchMap {

    public static final int[] LOAD_MODE_SWITCH_MAP;

    static {
        int[] map = new int[H5LoadModes.values().length];
        // A missing enum constant throws NoSuchFieldError here; catching it leaves that entry at
        // zero.
        try {
            H5LoadModeParser companion = H5LoadModes.Companion;
            map[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        LOAD_MODE_SWITCH_MAP = map;
    }
}
