package store;

import android.content.Context;

import app.permission.AppLog;
import app.reminder.ReminderParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reminders.ReminderItem;

/**
 * The reminders H5 last synced, kept in SharedPreferences so that a reboot can schedule them again.
 */
public final class ReminderStore {
    public static final String PREFS = "reminder_store";
    public static final String KEY_ITEMS = "items";

    public static List<ReminderItem> getReminders(Context context) {
        ArrayList<ReminderItem> list = new ArrayList<>();
        String raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ITEMS, "[]");
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                ReminderItem item = json != null ? ReminderParser.fromJson(json) : null;
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            AppLog.warning("ReminderStore", "stored reminders unreadable: " + e.getMessage());
        }
        return list;
    }

    public static void saveReminders(Context context, List<ReminderItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (ReminderItem item : items) {
                array.put(item.toJson());
            }
        } catch (JSONException e) {
            AppLog.warning("ReminderStore", "save failed: " + e.getMessage());
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ITEMS, array.toString()).apply();
    }
}
