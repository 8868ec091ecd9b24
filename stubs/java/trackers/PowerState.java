package trackers;

/**
 * Stand-in for WorkManager's broadcast constraint trackers merged by mode (androidx.work, AAR
 * only): 0 battery charging, 1 battery not low, other storage not low.
 */
public class PowerState extends StateHolder {
    public int mode;
}
