/*
 * Serialises a performance event by adding its code, count and latency to the JSON built by
 * BaseEvent; failures give null here and an empty string from toJsonString.
 */
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.StatsLogger;

public final class PerfEvent extends BaseEvent {

    /** 事件代码 */
    public int code;

    /** 性能计数 */
    public long perfCounts = -1L;

    /** 性能延迟 */
    public long perfLatencies = -1L;

    /**
     * 返回性能事件的 JSONObject
     */
    @Override
    public final JSONObject toJsonObject() {
        try {
            JSONObject json = super.toJsonObject();
            if (json == null) {
                return null;
            }
            json.put("code", code);
            // Counters that were never set keep their default of -1 and are written as -1, not
            // omitted.
            json.put("perfCounts", perfCounts);
            json.put("perfLatencies", perfLatencies);
            return json;
        } catch (JSONException exception) {
            StatsLogger.logException(exception);
            return null;
        }
    }

    /**
     * 返回性能事件的 String
     */
    @Override
    public final String toJsonString() {
        JSONObject json = toJsonObject();
        return json == null ? "" : json.toString();
    }
}
