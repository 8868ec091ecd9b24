package app.push2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the MiPush SDK's GSLB fallback entry: a host (key) with its fallback hosts ranked
 * by their access history (store), valid for ttl ms on one network (netType).
 */
public class HostEntry {
    public String key;
    public String netType = NotificationManagerHelper.currentNetwork();
    public long ttl = 86400000L;
    public long createdAt = System.currentTimeMillis();
    public ArrayList store = new ArrayList();

    public HostEntry(String key) {
        this.key = key;
    }

    public void touch() {
    }

    public boolean isDirect() {
        return true;
    }

    public synchronized ArrayList names(boolean recursive) {
        ArrayList sorted = new ArrayList(store);
        Collections.sort(sorted);
        ArrayList names = new ArrayList();
        for (Object stats : sorted) {
            names.add(((HostStats) stats).host);
        }
        if (!names.contains(key)) {
            names.add(key);
        }
        return names;
    }

    public synchronized void register(String host, BackAckTask record) {
        for (Object stats : store) {
            if (((HostStats) stats).host.equals(host)) {
                ((HostStats) stats).addEntry(record);
                return;
            }
        }
        HostStats stats = new HostStats(host, 0);
        stats.addEntry(record);
        store.add(stats);
    }

    public void recordResult(String host, int code, long latency, long traffic, Exception e) {
        register(host, new BackAckTask(code == 0 ? 1 : -1, latency, traffic, e));
    }

    /** The url once for each ranked host name, in rank order. */
    public ArrayList getUrls(String url) {
        ArrayList urls = new ArrayList();
        try {
            URL base = new URL(url);
            for (Object name : names(true)) {
                urls.add(new URL(base.getProtocol(), (String) name, base.getPort(), base.getFile()).toString());
            }
        } catch (Exception ignored) {
        }
        return urls;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("host", key);
        json.put("net", netType);
        json.put("ttl", ttl);
        json.put("ts", createdAt);
        JSONArray stats = new JSONArray();
        for (Object s : store) {
            stats.put(((HostStats) s).toJson());
        }
        json.put("stats", stats);
        return json;
    }

    public synchronized void fromJson(JSONObject json) throws JSONException {
        key = json.getString("host");
        netType = json.getString("net");
        ttl = json.getLong("ttl");
        createdAt = json.getLong("ts");
        JSONArray stats = json.getJSONArray("stats");
        for (int i = 0; i < stats.length(); i++) {
            HostStats s = new HostStats(null, 0);
            s.fromJson(stats.getJSONObject(i));
            store.add(s);
        }
    }
}
