package app.reminder;

import org.json.JSONObject;

import reminders.ReminderItem;

/**
 * Reads one reminder of syncReminders' items: {id, type, title, text, trigger_at (epoch ms)}.
 */
public final class ReminderParser {

    /**
     * Null for an item without an id or a trigger time, which the caller skips.
     */
    public static ReminderItem fromJson(JSONObject json) {
        String id = json.optString("id", "");
        long triggerAt = json.optLong("trigger_at", 0L);
        if (id.isEmpty() || triggerAt <= 0L) {
            return null;
        }
        return new ReminderItem(id, json.optString("type", ""), json.optString("title", ""),
                json.optString("text", ""), triggerAt);
    }
}
