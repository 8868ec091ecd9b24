package reminders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reminder set by H5: shown as a notification at triggerAt (epoch milliseconds).
 */
public final class ReminderItem {
    public final String id;
    public final String type;
    public final String title;
    public final String text;
    public final long triggerAt;

    public ReminderItem(String id, String type, String title, String text, long triggerAt) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.text = text;
        this.triggerAt = triggerAt;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        json.put("title", title);
        json.put("text", text);
        json.put("trigger_at", triggerAt);
        return json;
    }

    @Override
    public final String toString() {
        return "ReminderItem(id=" + id + ", type=" + type + ", title=" + title + ", triggerAt=" + triggerAt + ")";
    }
}
