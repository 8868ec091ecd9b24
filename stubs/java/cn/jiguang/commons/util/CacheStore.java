package cn.jiguang.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for JCommon's list cache: lists kept in memory by cache id. */
public final class CacheStore {
    private static final ConcurrentHashMap<String, List> lists = new ConcurrentHashMap<>();

    public static List getList(int cacheId) {
        List list = lists.get(String.valueOf(cacheId));
        return list == null ? null : new ArrayList(list);
    }

    public static void putList(int cacheId, List list) {
        lists.put(String.valueOf(cacheId), new ArrayList(list));
    }

    public static void remove(String cacheId) {
        lists.remove(cacheId);
    }
}
