package pushcore;

/** Stand-in for the MiPush SDK's alarm statistics: its switch and the alarms registered and stopped. */
public class AlarmStatsManager {
    public static final AlarmStatsManager instance = new AlarmStatsManager();

    public volatile boolean enabled;
    public volatile int registered;
    public volatile int stopped;

    public boolean isEnabled() {
        return enabled;
    }

    public void onAlarmRegistered() {
        registered++;
    }

    public void onAlarmStopped() {
        stopped++;
    }
}
