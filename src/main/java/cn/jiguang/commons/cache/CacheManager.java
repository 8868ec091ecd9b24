/*
 * Keeps cached values per integer ID in three places: a memory map of CacheEntry objects, entry
 * metadata in PreferenceStore under the decimal ID, and payloads in FileStore files or, for IDs
 * 1100 and 1110, in CacheStore lists. updateCache takes an expiry from DataConfigManager, falling
 * back to the CacheConfig default, and a type from CacheTypeResolver. That type decides between a
 * memory-only write, a memory-plus-preferences write, or a BulkUpdateTask on the DEVICE_INFO group
 * that writes the file and metadata. The read methods check validity, remove expired data from the
 * store that held it, and refill the memory map on a hit. Failures are logged and become a null
 * result or a skipped write.
 */
package cn.jiguang.commons.cache;

import android.text.TextUtils;

import support.ErrorLogger;
import app.push2.StringFormatUtils;
import cn.jiguang.commons.task.TaskScheduler;
import cn.jiguang.commons.util.CacheStore;
import cn.jiguang.commons.util.FileStore;
import cn.jiguang.commons.util.PreferenceStore;
import cn.jiguang.commons.util.ValueChecker;
import cn.jiguang.commons.config.CacheTypeResolver;
import cn.jiguang.commons.config.DataConfigManager;
import cn.jiguang.commons.info.CacheEntry;
import cn.jiguang.commons.info.DataConfig;
import cn.jiguang.commons.log.JLogger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    // 内存缓存
    private final ConcurrentHashMap memCache = new ConcurrentHashMap();

    /**
     * Only expireMillis is read in this class, as the fallback expiry in updateCache; the
     * constructor sets it once to the CacheConfig defaults.
     */
    private CacheConfig config;

    // 实例

    public abstract static class CacheManagerHolder {
        /**
         * The instance is created when the holder class is initialized on the first getInstance
         * call, and class initialization runs once, so concurrent first callers share one
         * CacheManager.
         */
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    private CacheManager() {
        this.config = new CacheConfig();
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }

    /**
     * Static accessor so the static nested BulkUpdateTask can reach the map; it returns the live
     * map that CacheManager itself reads and writes.
     */
    public static ConcurrentHashMap getMemCache(CacheManager cacheManager) {
        return cacheManager.memCache;
    }


    /**
     * 从文件或列表存储读取缓存数据
     *
     * @param cacheId 缓存 ID
     * @return 缓存对象
     */
    public Object getCache(int cacheId) {
        // IDs 1100 and 1110 keep their payload in CacheStore lists, and every other ID keeps it in
        // a file. Both loaders refresh the memory entry when the stored metadata is still valid.
        // The result is null on a miss, on expiry or when an exception is caught.
        try {
            Object cache;
            // 根据 cacheId 确定数据存储方式，并读取数据
            if (cacheId == 1100 || cacheId == 1110) {
                // 对于 1100 和 1110 的缓存，使用列表方式读取
                cache = getListCache(cacheId);
            } else {
                // 对于其他缓存，使用文件方式读取
                cache = getFileCache(cacheId);
            }

            if (cache != null) {
                // 如果读取的缓存数据非空，记录命中日志
                JLogger.debug("CacheManager", "get:" + cacheId + ":file");
                return cache;
            }

            JLogger.debug("CacheManager", "miss:" + cacheId + ":file");
            return null;
        } catch (Exception e) {
            // 异常处理，记录错误日志
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("file err:", cacheId, ":"), "CacheManager");
            return null;
        }
    }

    /**
     * 获取内存缓存
     *
     * @param cacheId 缓存 ID
     * @return 缓存对象
     */
    public Object getMemoryCache(int cacheId) {
        // For list IDs the memory entry holds only timing with a null value, so the payload is
        // read from CacheStore. Other IDs return the entry's own value. An expired entry is
        // dropped from memory, and for list IDs also from CacheStore, but files and preference
        // keys stay as they are. A valid entry whose value fails ValueChecker returns null and is
        // kept.
        try {

            // 从内存缓存中获取 CacheEntry 对象
            CacheEntry entry = (CacheEntry) this.memCache.get(cacheId);

            // 检查内存缓存 CacheEntry 是否不为空并且是有效的
            if (entry != null && entry.isValid()) {

                // 根据 cacheId 判断缓存的类型
                if (1100 == cacheId || 1110 == cacheId) {
                    // 对于 cacheId 为 1100 或 1110，从 CacheStore 获取列表值
                    List value = CacheStore.getList(cacheId);

                    // 检查列表值是否有效
                    if (ValueChecker.isValid(value)) {
                        // 如果值有效，记录日志并返回列表值
                        JLogger.debug("CacheManager", "get:" + cacheId + "");
                        return value;
                    }

                } else {

                    // 对于其他 cacheId，从 CacheEntry 获取对象值
                    Object valueObject = entry.getValue();

                    // 检查对象值是否有效
                    if (ValueChecker.isValid(valueObject)) {
                        // 如果值有效，记录日志并返回内存缓存值
                        JLogger.debug("CacheManager", "get:" + cacheId + "");
                        return valueObject;
                    }
                }
            } else if (entry != null && !entry.isValid()) {
                // 如果 CacheEntry 不为空但是无效，移除无效的 CacheEntry
                this.memCache.remove(cacheId);
                if (1100 == cacheId || 1110 == cacheId) {
                    // 如果 cacheId 为 1100 或 1110，从 CacheStore 中删除列表值
                    CacheStore.remove(String.valueOf(cacheId));
                }
            }
        } catch (Exception e) {
            // 捕获并记录异常
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("", cacheId, ":"), "CacheManager");
        }

        // 如果没有命中内存缓存，返回 null
        return null;
    }


    /**
     * 获取缓存条目
     */
    public CacheEntry getEntry(int cacheId) {
        // Returns the raw map entry with no validity check, so the result may be expired or null.
        CacheEntry cacheEntry = (CacheEntry) this.memCache.get(cacheId);
        return cacheEntry;
    }

    /**
     * 从 SharedPreferences 读取缓存条目
     *
     * @param cacheKey 缓存键
     * @return 缓存条目
     */
    private CacheEntry readEntry(String cacheKey) {
        // Reads the serialized entry stored under the key and parses it. Returns null when the key
        // is absent, the string is empty or parsing throws.
        try {

            // 使用 PreferenceStore 类的实例获取缓存字符串
            String str = PreferenceStore.getInstance().getString(cacheKey, (String) null);

            // 检查获取到的缓存字符串是否为空
            if (!TextUtils.isEmpty(str)) {
                // 如果获取到的字符串不为空，将其解析为 CacheEntry 实例
                return CacheEntry.parse(str);
            }
        } catch (Exception e) {
            // 捕获并记录异常
            ErrorLogger.logException(e, ErrorLogger.buildMessage("read sp err:", cacheKey, ":"), "CacheManager");
            // 发生异常时，返回 null
            return null;
        }
        // 如果获取到的缓存字符串为空，返回 null
        return null;
    }

    /**
     * 更新内存缓存
     */
    private void updateMemory(int cacheId, Object obj, long expiredTime, long currentTime) {
        // An existing entry is updated in place, so code already holding that CacheEntry sees the
        // new value. Otherwise a new entry is inserted.
        try {

            CacheEntry cacheEntry = (CacheEntry) this.memCache.get(cacheId);
            if (cacheEntry != null) {
                cacheEntry.update(obj, expiredTime, currentTime);
            } else {
                CacheEntry cacheEntry2 = new CacheEntry(obj, expiredTime, currentTime);
                this.memCache.put(cacheId, cacheEntry2);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("mem update err:", cacheId, ":"), "CacheManager");
        }
    }

    /**
     * 更新内存和 SharedPreferences
     */
    private void updateMemoryAndSp(int cacheId, Object obj, long expiredTime, long currentTime) {
        // The memory step matches updateMemory. It then persists toFullString, not the
        // toMetaString used by the file and list paths, because getSpCache parses this stored
        // string and returns the entry's value.
        try {
            String str = String.valueOf(cacheId);
            CacheEntry cacheEntry = (CacheEntry) this.memCache.get(cacheId);
            if (cacheEntry != null) {
                cacheEntry.update(obj, expiredTime, currentTime);
            } else {
                cacheEntry = new CacheEntry(obj, expiredTime, currentTime);
                this.memCache.put(cacheId, cacheEntry);
            }

            PreferenceStore.getInstance().putString(str, cacheEntry.toFullString());
        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("sp+mem update err:", cacheId, ":"), "CacheManager");
        }
    }

    /**
     * 更新缓存
     *
     * @param cacheId 缓存 ID
     * @param obj     缓存对象
     */
    public void updateCache(int cacheId, Object obj) {
        // currentTime is read once, so the memory entry and the persisted entry carry the same
        // timestamp.
        try {

            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // 根据缓存 ID 确定缓存类型
            int cacheType = CacheTypeResolver.resolve(cacheId);
            // Example: a DataConfig expiry of -1, or no DataConfig, gives the default of
            // 259,200,000 ms (3 days).
            long expiredTime = getExpiredTime(cacheId, this.config.expireMillis);

            // 根据缓存类型更新缓存
            if (cacheType != 0) {
                // For list IDs with type 2, memory and the preference metadata get a null-value
                // entry right away, because the list payload lives in CacheStore and is not
                // written here. updateByStrategy then submits a bulk task that repeats this update
                // on the scheduler. For types 3 and 4 this block is skipped.
                if (cacheId == 1100 || cacheId == 1110) {
                    // 对于特定缓存 ID（1100 和 1110），缓存类型为 2 时执行额外的操作
                    if (cacheType == 2) {
                        // 更新内存缓存条目并保存至 SharedPreferences
                        CacheEntry cacheEntry = (CacheEntry) this.memCache.get(cacheId);
                        if (cacheEntry != null) {
                            // 如果内存缓存已存在，更新它
                            cacheEntry.update(null, expiredTime, currentTime);
                        } else {
                            // 如果内存缓存不存在，创建一个新的缓存项并添加到内存缓存中
                            this.memCache.put(cacheId, new CacheEntry(null, expiredTime, currentTime));
                        }
                        // 将缓存项保存至 SharedPreferences
                        PreferenceStore.getInstance().putString(String.valueOf(cacheId), new CacheEntry(null, expiredTime, currentTime).toMetaString());
                    }
                }

                // 根据缓存类型更新缓存
                updateByStrategy(cacheId, obj, cacheType, expiredTime, currentTime);
            } else {
                // 缓存类型为 0 时，同时更新内存和 SharedPreferences
                updateMemoryAndSp(cacheId, obj, expiredTime, currentTime);
            }

        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("update cache err:", cacheId, ":"), "CacheManager");
        }
    }

    /**
     * 根据策略更新缓存
     *
     * @param cacheId    缓存 ID
     * @param obj        缓存对象
     * @param cacheType  缓存类型
     * @param expiredTime 缓存有效期
     * @param currentTime 当前时间
     */
    public void updateByStrategy(int cacheId, Object obj, int cacheType, long expiredTime, long currentTime) {
        // Type 2 writes asynchronously, types 3 and 4 stay in memory only, and every other value,
        // including 0 when called directly, writes memory and preferences.
        switch (cacheType) {
            case 2:
                // 类型 2：提交批量更新任务
                submitBulkUpdate(cacheId, obj, expiredTime, currentTime);
                break;
            case 3:
            case 4:
                // 类型 3、4：只更新内存缓存
                updateMemory(cacheId, obj, expiredTime, currentTime);
                break;
            default:
                // 对于其他缓存类型，同时更新内存和 SharedPreferences 中的缓存
                updateMemoryAndSp(cacheId, obj, expiredTime, currentTime);
                break;
        }
    }

    /**
     * 提交批量更新任务
     */
    private void submitBulkUpdate(int cacheId, Object obj, long expiredTime, long currentTime) {
        // When the scheduler rejects the task, only a warning is logged, and neither memory nor
        // storage is updated for this call.
        try {
            // 创建批量更新任务实例
            BulkUpdateTask bulkUpdateTask = new BulkUpdateTask();
            // 设置任务参数
            bulkUpdateTask.set(cacheId, obj, expiredTime, currentTime);

            // 提交到 DEVICE_INFO 任务组
            if (!TaskScheduler.getInstance().submit(bulkUpdateTask, TaskScheduler.TaskGroup.DEVICE_INFO)) {
                // 如果任务提交失败，记录日志
                JLogger.warn("CacheManager", "set bulk submit failed: cid=" + cacheId);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("set bulk err: cid=", cacheId, ":"), "CacheManager");
        }
    }

    /**
     * 批量更新任务
     */
    public static class BulkUpdateTask implements Runnable {
        // 缓存 ID
        private int cacheId;
        // 缓存对象
        private Object value;
        // 缓存过期时间
        private long cacheTime;
        // 更新时间
        private long updateTime;

        /**
         * Private, so only CacheManager creates tasks. Callers must call set before submitting,
         * because run reads the fields it stores.
         */
        private BulkUpdateTask() {
        }

        public synchronized void set(int cacheId, Object value, long cacheTime, long updateTime) {
            // 设置缓存 ID、对象、过期时间和更新时间
            this.cacheId = cacheId;
            this.value = value;
            this.cacheTime = cacheTime;
            this.updateTime = updateTime;
        }

        @Override
        public void run() {
            // 获取缓存管理器实例
            CacheManager cacheManager = CacheManager.getInstance();

            try {

                // 从内存缓存中获取缓存条目
                CacheEntry cacheEntry = (CacheEntry) CacheManager.getMemCache(cacheManager).get(cacheId);

                if (cacheEntry != null) {
                    // The memory entry gets a null value, so the file payload is not held in
                    // memory here. getFileCache puts it into memory on the next valid read.
                    cacheEntry.update(null, cacheTime, updateTime);
                } else {
                    cacheEntry = new CacheEntry(null, cacheTime, updateTime);
                    CacheManager.getMemCache(cacheManager).put(cacheId, cacheEntry);
                }

                // List IDs have no file, since their payload is in CacheStore.
                if (this.cacheId != 1100 && this.cacheId != 1110) {
                    // String.valueOf turns a null value into the text "null", which is then
                    // written to the file.
                    cacheManager.saveToFile(this.cacheId, String.valueOf(this.value), cacheEntry);
                }

                // Metadata is written here even when saveToFile failed to write the file. A later
                // getFileCache then finds an empty file and returns null.
                PreferenceStore.getInstance().putString(String.valueOf(this.cacheId), cacheEntry.toMetaString());

            } catch (Exception e) {
                // If anything above throws, at least the memory entry's timing is brought up to
                // date. Failures in this fallback are only logged as warnings.
                try {

                    CacheEntry cacheEntry2 = (CacheEntry) CacheManager.getMemCache(cacheManager).get(this.cacheId);
                    if (cacheEntry2 != null) {
                        cacheEntry2.update(null, this.cacheTime, this.updateTime);
                    } else {
                        CacheEntry cacheEntry = new CacheEntry(null, this.cacheTime, this.updateTime);
                        CacheManager.getMemCache(cacheManager).put(this.cacheId, cacheEntry);
                    }
                } catch (Throwable err) {
                    JLogger.warn("CacheManager", "fallback mem update err:" + this.cacheId + ":" + err.getMessage());
                }
            }
        }
    }

    /**
     * 保存缓存到文件
     *
     * @param cid      缓存 ID
     * @param data     要保存的数据
     * @param entry    缓存条目
     */
    public void saveToFile(int cid, String data, CacheEntry entry) {
        // Metadata is written only after a successful file write and only when entry is non-null,
        // so a failed write leaves the earlier metadata in place.
        try {
            // 获取文件路径
            String filePath = FileStore.getPath(cid);
            boolean writeSuccess = FileStore.write(filePath, data);

            if (writeSuccess) {
                if (entry != null) {
                    PreferenceStore.getInstance().putString(String.valueOf(cid), entry.toMetaString());
                    JLogger.debug("CacheManager", "file saved:" + cid);
                }
            } else {
                JLogger.warn("CacheManager", "file save failed:" + cid);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("file save err:", cid, ":"), "CacheManager");
        }
    }

    /**
     * 获取列表缓存数据
     *
     * @param cacheId 缓存 ID
     * @return 缓存列表数据
     */
    private Object getListCache(int cacheId) {

        // 从 SharedPreferences 中加载缓存条目
        CacheEntry cacheEntry = readEntry(String.valueOf(cacheId));
        // Missing or expired metadata also clears the CacheStore list, so stale list data is not
        // returned by getMemoryCache either.
        if (cacheEntry == null || !cacheEntry.isValid()) {
            // 缓存条目不存在或已过期，记录日志
            JLogger.warn("CacheManager", "al expired:" + cacheId);
            // 如果缓存无效，删除缓存
            CacheStore.remove(String.valueOf(cacheId));
            return null;
        }

        // 从列表缓存中读取数据
        List list = CacheStore.getList(cacheId);
        // A null or empty list counts as a miss, but nothing is removed.
        if (list == null || list.isEmpty()) {
            // 如果列表为空或为 null，返回 null，并记录日志
            JLogger.warn("CacheManager", StringFormatUtils.buildMessage("", cacheId, "").append(list == null ? "null" : "empty").toString());
            return null;
        }

        // 更新内存缓存
        CacheEntry memCacheEntry = (CacheEntry) this.memCache.get(cacheId);
        // Memory gets the persisted expiry and update time rather than the current time, so it
        // expires at the same moment as the stored metadata.
        if (memCacheEntry != null) {
            memCacheEntry.update(null, cacheEntry.expireMillis, cacheEntry.updateTime);
        } else {
            // 如果内存缓存不存在，创建新的内存缓存并添加到内存缓存中
            this.memCache.put(cacheId, new CacheEntry(null, cacheEntry.expireMillis, cacheEntry.updateTime));
        }

        // 记录缓存加载成功的日志
        JLogger.debug("CacheManager", StringFormatUtils.buildMessage("al valid:", cacheId, ":").append(list.size()).toString());

        // 返回缓存数据
        return list;
    }

    /**
     * 获取文件缓存数据
     *
     * @param cacheId 缓存 ID
     * @return 缓存对象
     */
    private Object getFileCache(int cacheId) {
        // The file is read before the metadata. An empty or missing file returns null without
        // touching the metadata.
        try {
            // 获取缓存文件的路径
            String filePath = FileStore.getPath(cacheId);
            // 从缓存文件中读取数据
            String fileData = FileStore.read(filePath);

            // 如果文件数据为空，记录日志并返回空
            if (TextUtils.isEmpty(fileData)) {
                JLogger.debug("CacheManager", "file empty:" + cacheId );
                return null;
            }

            // 从 SharedPreferences 中加载缓存条目
            CacheEntry cacheEntry = readEntry(String.valueOf(cacheId));
            // 检查缓存条目是否有效
            if (cacheEntry != null && cacheEntry.isValid()) {
                // 更新内存缓存
                CacheEntry memCacheEntry = (CacheEntry) memCache.get(cacheId);
                if (memCacheEntry != null) {
                    memCacheEntry.update(fileData, cacheEntry.expireMillis, cacheEntry.updateTime);
                } else {
                    memCache.put(cacheId, new CacheEntry(fileData, cacheEntry.expireMillis, cacheEntry.updateTime));
                }
                // 记录缓存加载成功的日志并返回数据
                JLogger.debug("CacheManager", "file valid:" + cacheId );
                return fileData;
            } else {
                // 缓存已过期，删除过期的缓存文件
                FileStore.delete(filePath);
                // Expired or missing metadata removes both the file and its preference key, so the
                // next read misses early at the empty-file check.
                PreferenceStore.getInstance().remove(String.valueOf(cacheId));
                JLogger.debug("CacheManager", "file expired:" + cacheId );
                return null;
            }
        } catch (Throwable throwable) {
            ErrorLogger.logThrowable(throwable, StringFormatUtils.buildMessage("file cache err:", cacheId, ":"), "CacheManager");
            return null;
        }
    }

    /**
     * 从 SharedPreferences 读取缓存
     *
     * @param cid 缓存 ID
     * @return 缓存对象
     */
    public Object getSpCache(int cid) {
        // A valid entry replaces any memory entry with the parsed object, while the other paths
        // update entries in place. Missing or expired data removes the preference key. A valid
        // entry whose value fails ValueChecker returns null and keeps everything.
        try {
            // 从 SharedPreferences 中加载缓存条目并解析数据
            CacheEntry entry = readEntry(String.valueOf(cid));

            if (entry != null && entry.isValid()) {
                // 解析缓存数据并更新内存
                Object data = entry.getValue();
                if (ValueChecker.isValid(data)) {
                    memCache.put(cid, entry);
                    JLogger.debug("CacheManager", "get:" + cid + "");
                    return data;
                }
            } else {
                PreferenceStore.getInstance().remove(String.valueOf(cid));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, StringFormatUtils.buildMessage("sp err:", cid, ":"), "CacheManager");
        }
        return null;
    }


    /**
     * 获取缓存过期时间
     *
     * @param id          缓存 ID
     * @param defaultExpired 默认过期时间
     * @return 缓存过期时间
     */
    private long getExpiredTime(int id, long defaultExpired) {
        // Only a negative configured value falls back to the default, so 0 is passed through as
        // the expiry. Example: -1 gives defaultExpired, and 0 gives 0.
        try {
            // 获取数据收集配置实例
            DataConfigManager configManager = DataConfigManager.getInstance();
            // 获取与缓存 ID 相关的数据收集配置
            DataConfig dataConfig = configManager.getConfig(id);

            // 如果数据收集配置为空，则使用默认过期时间
            if (dataConfig == null) {
                return defaultExpired;
            }

            // 从数据收集配置中获取过期时间
            long expiredTime = dataConfig.getExpiredTime();
            // 如果过期时间小于 0，则使用默认过期时间
            return expiredTime < 0 ? defaultExpired : expiredTime;
        } catch (Exception e) {
            JLogger.error("CacheManager", "exp err:" + id, e);
            // 如果发生异常，则使用默认过期时间
            return defaultExpired;
        }
    }

    /**
     * 缓存配置
     */
    public static class CacheConfig {
        // 最大缓存条目数
        public final int maxItems;
        // 缓存是否启用
        public final boolean enabled;
        // 缓存过期时间，默认为 3 天
        public final long expireMillis;

        /**
         * 3 * 24 * 60 * 60 * 1000 = 259,200,000, computed in int arithmetic, which stays below
         * Integer.MAX_VALUE (2,147,483,647).
         */
        public CacheConfig() {
            // 调用带参数的构造函数，传入默认值
            this(60, true, 3 * 24 * 60 * 60 * 1000);
        }

        /**
         * maxItems is capped at 100, so 150 becomes 100 and the default 60 stays 60. maxItems and
         * enabled are not read in this class.
         */
        public CacheConfig(int maxItems, boolean enabled, long expireMillis) {
            // 将最大缓存条目数设置为 maxItems 和 100 中的较小值
            this.maxItems = Math.min(maxItems, 100);
            // 设置缓存是否启用
            this.enabled = enabled;
            // 设置缓存过期时间
            this.expireMillis = expireMillis;
        }
    }

}
