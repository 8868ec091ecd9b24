package pushcore;

/** Stand-in for the MiPush SDK's alarm statistics switch. */
public class AlarmStatsManager {
    public static final AlarmStatsManager instance = new AlarmStatsManager();

    public volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
