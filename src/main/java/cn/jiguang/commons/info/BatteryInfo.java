/*
 * Plain holder for battery readings, where -1 or false marks a value never set. toJson writes the
 * five numeric readings, and toJsonWithPlugged adds plugged, isPlugged and isCharging. toString
 * gives a log line.
 */
package cn.jiguang.commons.info;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryInfo {

    public int level;
    public int scale;
    public int status;
    public int temperature;
    public int voltage;
    public boolean isCharging;
    public boolean isPlugged;
    public int plugged;

    /**
     * -1 marks every numeric reading as unknown until a caller fills it in.
     */
    public BatteryInfo() {
        this.level = -1;
        this.scale = -1;
        this.status = -1;
        this.temperature = -1;
        this.voltage = -1;
        this.isCharging = false;
        this.isPlugged = false;
        this.plugged = -1;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A caught JSONException returns the object with only the fields put before the failure.
        try {
            json.put("level", this.level);
            json.put("scale", this.scale);
            json.put("status", this.status);
            json.put("voltage", this.voltage);
            json.put("temperature", this.temperature);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override // java.lang.Object
    public String toString() {
        return "JBatteryInfo{level=" + this.level + ", scale=" + this.scale + ", status=" + this.status + ", temperature=" + this.temperature + ", voltage=" + this.voltage + ", isCharging=" + this.isCharging + ", isPlugged=" + this.isPlugged + ", plugged=" + this.plugged + '}';
    }

    public JSONObject toJsonWithPlugged() {
        // Starts from toJson, so the result holds all eight fields.
        JSONObject json = toJson();
        try {
            json.put("plugged", this.plugged);
            json.put("isPlugged", this.isPlugged);
            json.put("isCharging", this.isCharging);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
