package stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import diagnostics.StatsLogger;

/**
 * Stand-in for the MiPush SDK's client-report base (BaseClientReport) that CustomEvent and PerfEvent
 * extend, merged with the SDK's HTTP request descriptor (type 1 GET, 2 POST) and its GET helper.
 */
public class BaseEvent {
    public int production;
    public int reportType;
    public int category;
    public String interfaceId;
    public String eventType;
    public String messageId;
    public int eventCode;
    public long timestamp;
    public String extra;
    public String source;
    public String sdkVersion;
    public String tag;
    public long count;
    public long value;
    public int type;

    public BaseEvent() {
    }

    public BaseEvent(int production, int reportType) {
        this.production = production;
        this.reportType = reportType;
    }

    public JSONObject toJsonObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("production", production);
            json.put("reportType", reportType);
            json.put("category", category);
            json.put("clientInterfaceId", interfaceId);
            json.put("eventType", eventType);
            json.put("messageId", messageId);
            json.put("eventCode", eventCode);
            json.put("timestamp", timestamp);
            json.put("extra", extra);
            json.put("source", source);
            json.put("sdkVersion", sdkVersion);
            json.put("tag", tag);
            json.put("count", count);
            json.put("value", value);
            return json;
        } catch (JSONException e) {
            StatsLogger.logException(e);
            return null;
        }
    }

    public String toJsonString() {
        JSONObject json = toJsonObject();
        return json == null ? "" : json.toString();
    }

    /** GETs the url and returns the body, or null on a non-200 answer. */
    public static String requestFromUrl(Context context, String url, ArrayList params) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
