package cn.jiguang.commons.info;

/** Stand-in for JCommon's cache entry: value, lifetime and update time; meta form "expire,update", full form adds the value. */
public class CacheEntry {
    private Object value;
    public long expireMillis;
    public long updateTime;

    public CacheEntry(Object value, long expireMillis, long updateTime) {
        update(value, expireMillis, updateTime);
    }

    public void update(Object value, long expireMillis, long updateTime) {
        this.value = value;
        this.expireMillis = expireMillis;
        this.updateTime = updateTime;
    }

    public Object getValue() {
        return value;
    }

    public boolean isValid() {
        return System.currentTimeMillis() - updateTime < expireMillis;
    }

    public String toMetaString() {
        return expireMillis + "," + updateTime;
    }

    public String toFullString() {
        return toMetaString() + "," + (value == null ? "" : value);
    }

    public static CacheEntry parse(String text) {
        String[] parts = text.split(",", 3);
        return new CacheEntry(parts.length > 2 && !parts[2].isEmpty() ? parts[2] : null, Long.parseLong(parts[0]), Long.parseLong(parts[1]));
    }
}
