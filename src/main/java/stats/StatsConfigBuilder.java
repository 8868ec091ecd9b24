/*
 * Turns the builder's loosely checked fields into a StatsConfig and replaces out-of-range values
 * with defaults. Because Java fields start at zero, an untouched builder yields main, sub and
 * extra all disabled. It also yields zero for maxBytes and both intervals, since only negative
 * numbers fall back to 1048576 and 86400.
 */
package stats;

import android.content.Context;
import android.text.TextUtils;

import app.push2.PushUtils;

public final class StatsConfigBuilder {

    public int mainMode;

    public int subMode;

    public int extraMode;

    public String appKey;

    public long maxBytes;

    public long sessionInterval;

    public long reportInterval;

    /**
     * The defaults set first are all overwritten below; each field ends up decided by its own
     * branch.
     */
    public final StatsConfig build(Context context) {
        StatsConfig statsConfig = new StatsConfig();
        statsConfig.mainEnabled = true;
        statsConfig.subEnabled = false;
        statsConfig.extraEnabled = false;
        statsConfig.maxBytes = 1048576L;
        statsConfig.sessionInterval = 86400L;
        statsConfig.reportInterval = 86400L;

        // Only 0 disables the main switch; 1 and any other value, e.g. 5, enable it.
        if (mainMode == 0) {
            statsConfig.mainEnabled = false;
        } else if (mainMode == 1) {
            statsConfig.mainEnabled = true;
        } else {
            statsConfig.mainEnabled = true;
        }

        // A null or empty appKey falls back to PushUtils.getClientReportKey.
        if (!TextUtils.isEmpty(appKey)) {
            String appKeyValue = appKey;
            statsConfig.appKey = appKeyValue;
        } else {
            String appkey = PushUtils.getClientReportKey(context);
            statsConfig.appKey = appkey;
        }

        // 负值时使用默认值
        long maxBytesValue = maxBytes;
        // The test is greater than -1, so 0 is kept as a real value while -5 becomes 1048576.
        if (maxBytesValue > -1L) {
            statsConfig.maxBytes = maxBytesValue;
        } else {
            statsConfig.maxBytes = 1048576L;
        }

        long sessionIntervalValue = sessionInterval;
        if (sessionIntervalValue > -1L) {
            statsConfig.sessionInterval = sessionIntervalValue;
        } else {
            statsConfig.sessionInterval = 86400L;
        }

        long reportIntervalValue = reportInterval;
        if (reportIntervalValue > -1L) {
            statsConfig.reportInterval = reportIntervalValue;
        } else {
            statsConfig.reportInterval = 86400L;
        }

        // Sub and extra switches work the other way round: only exactly 1 enables them, so 2
        // leaves them off.
        if (subMode == 0) {
            statsConfig.subEnabled = false;
        } else if (subMode == 1) {
            statsConfig.subEnabled = true;
        } else {
            statsConfig.subEnabled = false;
        }

        if (extraMode == 0) {
            statsConfig.extraEnabled = false;
        } else if (extraMode == 1) {
            statsConfig.extraEnabled = true;
        } else {
            statsConfig.extraEnabled = false;
        }
        return statsConfig;
    }
}
