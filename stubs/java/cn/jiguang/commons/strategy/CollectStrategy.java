package cn.jiguang.commons.strategy;

import cn.jiguang.commons.config.DataConfigManager;
import cn.jiguang.commons.info.DataConfig;

/** Stand-in for JCommon's collect strategy: frequency, interval and delay per collector tag, from its DataConfig. */
public final class CollectStrategy {
    private static final CollectStrategy INSTANCE = new CollectStrategy();

    public static CollectStrategy getInstance() {
        return INSTANCE;
    }

    private static DataConfig config(String tag) {
        try {
            return DataConfigManager.getInstance().getConfig(Integer.parseInt(tag));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Collections allowed per interval; 1 without a config. */
    public int getFrequency(String tag) {
        DataConfig config = config(tag);
        return config != null ? config.getMethodFreq() : 1;
    }

    public long getInterval(String tag) {
        DataConfig config = config(tag);
        return config != null ? config.getCollectInterval() : 0L;
    }

    /** No delay for a first collection; otherwise the interval spread over the frequency. */
    public long getDelay(String tag, int frequency, long interval) {
        return frequency <= 0 ? interval : interval / frequency;
    }
}
