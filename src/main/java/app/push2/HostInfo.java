/*
 * Holds one host name and a list of HostEntry items, at most one per network type when added
 * through upsert. pickActive returns the entry that matches the current network. evictExpired
 * drops entries past their lifetime. toJson and fromJson round-trip the data through a "host"
 * string and an "fbs" array. Every method that touches entries is synchronized on the instance.
 */
package app.push2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostInfo {
    public String host;

    public final ArrayList entries = new ArrayList();

    /**
     * Rejects a null or empty name.
     */
    public HostInfo(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("the host is empty");
        }
        host = name;
    }

    /**
     * Leaves host null. fromJson is expected to fill it in.
     */
    public HostInfo() {
    }

    public final synchronized HostEntry pickActive() {
        // The scan runs from the end, so the most recently added entry for the current network
        // wins.
        for (int i = entries.size() - 1; i >= 0; --i) {
            HostEntry entry = (HostEntry) entries.get(i);
            if (TextUtils.equals(entry.netType, NotificationManagerHelper.currentNetwork())) {
                NotificationManagerHelper.getInstance();
                entry.touch();
                return entry;
            }
        }
        return null;
    }

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("host", this.host);
        JSONArray subArray = new JSONArray();
        Iterator iter = this.entries.iterator();
        while (iter.hasNext()) {
            HostEntry entry = (HostEntry) iter.next();
            subArray.put(entry.toJson());
        }
        json.put("fbs", subArray);
        return json;
    }

    public final synchronized void evictExpired() {
        for (int i = this.entries.size() - 1; i >= 0; --i) {
            HostEntry entry = (HostEntry) this.entries.get(i);
            // The effective limit is max(10 days = 864,000,000 ms, entry.ttl). For example, with
            // entry.ttl of one hour the limit is 10 days.
            long ttl = 86400000 * 10 >= entry.ttl ? 86400000 * 10 : entry.ttl;
            long age = System.currentTimeMillis() - entry.createdAt;
            // Using the one-hour example: an entry whose netType starts with "WIFI-" is removed
            // after one hour, while other entries stay for 10 days.
            if (age > ttl || (age > entry.ttl && entry.netType.startsWith("WIFI-"))) {
                this.entries.remove(i);
            }
        }
    }

    public final synchronized void upsert(HostEntry item) {
        int i;
        for (i = 0; i < this.entries.size(); ++i) {
            HostEntry entry = (HostEntry) this.entries.get(i);
            // Replaces in place the entry with the same netType, which keeps that entry's position
            // in the list.
            if (TextUtils.equals(entry.netType, item.netType)) {
                this.entries.set(i, item);
                return;
            }
        }
        if (i >= this.entries.size()) {
            this.entries.add(item);
        }
    }

    public final synchronized void fromJson(JSONObject json) throws JSONException {
        JSONArray subArray;
        // host is read first because each HostEntry below is constructed with it.
        this.host = json.getString("host");
        subArray = json.getJSONArray("fbs");
        for (int i = 0; i < subArray.length(); ++i) {
            JSONObject obj;
            obj = subArray.getJSONObject(i);
            HostEntry hostEntry = new HostEntry(host);
            hostEntry.fromJson(obj);
            // Entries are appended to the existing list, which is not cleared first.
            entries.add(hostEntry);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(host).append("\n");
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            HostEntry entry = (HostEntry) iter.next();
            builder.append(entry);
        }
        return builder.toString();
    }
}
