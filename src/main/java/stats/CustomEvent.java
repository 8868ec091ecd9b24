/*
 * Serialises a custom statistics event by adding its id, type, time and content to the JSON
 * produced by BaseEvent.
 */
package stats;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics.StatsLogger;

public final class CustomEvent extends BaseEvent {

    /** 事件标识 */
    public String eventId;

    /** 事件类型 */
    public int eventType;

    /** 事件触发时间 */
    public long eventTime;

    /** 事件内容 */
    public String eventContent;

    /**
     * 返回自定义事件对象的 JSONObject
     */
    @Override
    public final JSONObject toJsonObject() {
        try {
            JSONObject jSONByData = super.toJsonObject();
            // A null base object yields null, which toJsonString turns into an empty string; a
            // JSONException is logged and also yields null.
            if (jSONByData == null) {
                return null;
            }
            jSONByData.put("eventId", eventId);
            jSONByData.put("eventType", eventType);
            jSONByData.put("eventTime", eventTime);
            String str = eventContent;
            // A null eventContent is written as an empty string, so the key is always present.
            if (str == null) {
                str = "";
            }
            jSONByData.put("eventContent", str);
            return jSONByData;
        } catch (JSONException e) {
            StatsLogger.logException(e);
            return null;
        }
    }

    /**
     * 返回自定义事件对象的字符串
     */
    @Override
    public final String toJsonString() {
        JSONObject json = toJsonObject();
        return json == null ? "" : json.toString();
    }
}
