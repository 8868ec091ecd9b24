package cn.jiguang.commons.config;

/** Stand-in for JCommon's cache type table: 2 for the list caches 1100 and 1110, 1 for other ids from 1000, 0 (no cache) below. */
public final class CacheTypeResolver {
    public static int resolve(int cacheId) {
        if (cacheId == 1100 || cacheId == 1110) {
            return 2;
        }
        return cacheId >= 1000 ? 1 : 0;
    }
}
