/*
 * Holds per-ID collection settings: delays, intervals, background state, method frequency,
 * protection time, expiry and count. CacheManager looks up a DataConfig by cache ID and reads
 * getExpiredTime, where a negative value means the cache default applies. Several setters take int
 * and widen it into a long field. reportDelay can be set and is serialized, but has no getter.
 * toJson and toString expose all ten fields.
 */
package cn.jiguang.commons.info;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConfig {

    private int id;
    private long coolStartCollectDelay;
    private long reportDelay;
    private long collectInterval;
    private long reportInterval;
    private int backgroundState;
    private int methodFreq;
    private long registerProtectionTime;
    private long expiredTime;
    private int collectCount;

    public DataConfig() {
    }

    public int getBackgroundState() {
        return this.backgroundState;
    }

    /**
     * collectCount is stored as int and widened to long on return.
     */
    public long getCollectCount() {
        return this.collectCount;
    }

    public long getCollectInterval() {
        return this.collectInterval;
    }

    public long getCoolStartCollectDelay() {
        return this.coolStartCollectDelay;
    }

    /**
     * A negative value makes CacheManager fall back to its 3-day default expiry.
     */
    public long getExpiredTime() {
        return this.expiredTime;
    }

    public int getId() {
        return this.id;
    }

    public int getMethodFreq() {
        return this.methodFreq;
    }

    public long getRegisterProtectionTime() {
        return this.registerProtectionTime;
    }

    public long getReportInterval() {
        return this.reportInterval;
    }

    public void setBackgroundState(int value) {
        this.backgroundState = value;
    }

    public void setCollectCount(int value) {
        this.collectCount = value;
    }

    /**
     * An int parameter limits the interval to Integer.MAX_VALUE ms, about 24.8 days.
     */
    public void setCollectInterval(int value) {
        this.collectInterval = value;
    }

    public void setCoolStartCollectDelay(int value) {
        this.coolStartCollectDelay = value;
    }

    public void setExpiredTime(long value) {
        this.expiredTime = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setMethodFreq(int value) {
        this.methodFreq = value;
    }

    public void setRegisterProtectionTime(long value) {
        this.registerProtectionTime = value;
    }

    public void setReportDelay(int value) {
        this.reportDelay = value;
    }

    public void setReportInterval(int value) {
        this.reportInterval = value;
    }

    public JSONObject toJson() {
        try {
            // org.json put returns the same object, so the chain builds one JSONObject. A
            // JSONException yields null, which callers must handle.
            return new JSONObject().put("", this.id).put("", this.coolStartCollectDelay).put("", this.reportDelay).put("", this.collectInterval).put("", this.reportInterval).put("", this.backgroundState).put("", this.methodFreq).put("", this.registerProtectionTime).put("", this.expiredTime).put("", this.collectCount);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return "JDataConfig{id=" + this.id + ", coolStartCollectDelay=" + this.coolStartCollectDelay + ", reportDelay=" + this.reportDelay + ", collectInterval=" + this.collectInterval + ", reportInterval=" + this.reportInterval + ", backgroundState=" + this.backgroundState + ", methodFreq=" + this.methodFreq + ", registerProtectionTime=" + this.registerProtectionTime + ", expiredTime=" + this.expiredTime + ", collectCount=" + this.collectCount + '}';
    }
}
