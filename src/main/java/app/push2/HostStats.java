/*
 * Tracks a host's recent entries together with a running weight score, keeping at most 30 entries
 * and ordering hosts by descending weight. addEntry, toJson and fromJson are synchronized on the
 * instance, and toJson and fromJson round-trip the tt, wt, host and ah keys.
 */
package app.push2;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostStats implements Comparable {
    /**
     * Oldest entry first; addEntry trims the list to 30 by removing from the head.
     */
    public final LinkedList entries;
    public long totalTime;
    public String host;
    public int totalWeight;

    public HostStats(final String host, final int totalWeight) {
        this.entries = new LinkedList();
        totalTime = 0L;
        this.host = host;
        this.totalWeight = totalWeight;
    }

    public final synchronized JSONObject toJson() throws JSONException {
        final JSONObject jo = new JSONObject();
        jo.put("tt", this.totalTime);
        jo.put("wt", this.totalWeight);
        jo.put("host", this.host);
        final JSONArray ja = new JSONArray();
        final Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            final BackAckTask a = (BackAckTask) iterator.next();
            ja.put(a.toJson());
        }
        jo.put("ah", ja);
        return jo;
    }

    public final synchronized void addEntry(final BackAckTask entry) {
        this.entries.add(entry);
        if (entry.weight > 0) {
            this.totalWeight += entry.weight;
        }
        else {
            // count the trailing run of negative entries, including the new one
            int c = 0;
            for (int i = this.entries.size() - 1; i >= 0 && ((BackAckTask)this.entries.get(i)).weight < 0; --i, ++c) {}
            // A negative weight counts once per entry in that run: with weights 5, -2, -2, the new
            // -2 finds c = 2 and subtracts 4, so each further negative entry in a row weighs more.
            this.totalWeight += entry.weight * c;
        }
        if (this.entries.size() > 30) {
            // Dropping the head subtracts that entry's own weight.
            final BackAckTask a = (BackAckTask)this.entries.remove();
            this.totalWeight -= a.weight;
        }
    }

    /**
     * Appends to the existing entries without clearing them and without the 30-entry cap, and
     * takes totalWeight from wt instead of recomputing it.
     */
    public final synchronized void fromJson(final JSONObject jsonObject) throws JSONException {
        this.totalTime = jsonObject.getLong("tt");
        this.totalWeight = jsonObject.getInt("wt");
        this.host = jsonObject.getString("host");
        final JSONArray jsonArray = jsonObject.getJSONArray("ah");
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
            final LinkedList entries = this.entries;
            final BackAckTask e = new BackAckTask(0, 0L, 0L, null);
            e.fromJson(jsonObject2);
            entries.add(e);
        }
    }

    @Override
    public final int compareTo(final Object o) {
        final HostStats hostStats = (HostStats)o;
        int n;
        if (hostStats == null) {
            n = 1;
        }
        else {
            // A higher totalWeight sorts first; a null argument gives 1, which places this after
            // it.
            n = hostStats.totalWeight - this.totalWeight;
        }
        return n;
    }

    @Override
    public final String toString() {
        return this.host + ":" + this.totalWeight;
    }
}
