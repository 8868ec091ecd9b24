package app.push2;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the MiPush SDK's host access record: weight (positive success, negative failure), cost, size and error. */
public class BackAckTask {
    public int weight;
    public long cost;
    public long size;
    public String exception;
    public long ts = System.currentTimeMillis();

    public BackAckTask(int weight, long cost, long size, Exception e) {
        this.weight = weight;
        this.cost = cost;
        this.size = size;
        this.exception = e == null ? null : e.getClass().getSimpleName();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cost", cost);
        json.put("size", size);
        json.put("ts", ts);
        json.put("wt", weight);
        json.put("expt", exception);
        return json;
    }

    public void fromJson(JSONObject json) throws JSONException {
        cost = json.getLong("cost");
        size = json.getLong("size");
        ts = json.getLong("ts");
        weight = json.getInt("wt");
        exception = json.optString("expt", null);
    }
}
