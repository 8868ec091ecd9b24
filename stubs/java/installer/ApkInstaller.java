package installer;

/**
 * Stand-in for the MiPush SDK class the build merged under this name that PingTimerAlarm's type 1
 * hands its alarm as the interval policy: its kind.
 */
public class ApkInstaller {
    public final int kind;

    public ApkInstaller(int kind) {
        this.kind = kind;
    }
}
