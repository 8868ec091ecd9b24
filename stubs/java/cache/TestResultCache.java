package cache;

import java.util.ArrayList;

/**
 * Stand-in for the ring SDK's factory test cache (named cache.TestResultCache and
 * testdata.TestDataCache in the repo; the SDK is not published): supported tests and raw results.
 */
public final class TestResultCache {
    public static final ArrayList<Object> supportList = new ArrayList<>();
    public static final ArrayList<Object> resultList = new ArrayList<>();

    private TestResultCache() {
    }
}
