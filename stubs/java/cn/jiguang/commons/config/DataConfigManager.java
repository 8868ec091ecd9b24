package cn.jiguang.commons.config;

import java.util.concurrent.ConcurrentHashMap;

import cn.jiguang.commons.info.DataConfig;

/** Stand-in for JCommon's collect config store: configs by id, as the server's config sets them. */
public final class DataConfigManager {
    private static final DataConfigManager INSTANCE = new DataConfigManager();
    private final ConcurrentHashMap<Integer, DataConfig> configs = new ConcurrentHashMap<>();

    public static DataConfigManager getInstance() {
        return INSTANCE;
    }

    public DataConfig getConfig(int id) {
        return configs.get(id);
    }

    public void putConfig(DataConfig config) {
        configs.put(config.getId(), config);
    }
}
