package testdata;

import java.util.ArrayList;

import cache.TestResultCache;

/** The ring SDK's factory test cache under the name BleConnectionImpl uses; the lists are TestResultCache's. */
public final class TestDataCache {
    public static final ArrayList<Object> primaryCache = TestResultCache.supportList;
    public static final ArrayList<Object> secondaryCache = TestResultCache.resultList;

    private TestDataCache() {
    }
}
