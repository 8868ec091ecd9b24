package pushclient;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the MiPush SDK's client settings: accept time, aliases, topics and user accounts in mipush_extra. */
public class PushSettings {
    public static Context appContext;

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    public static void resetAcceptTime(Context context) {
        setAcceptTime(context, "00:00", "23:59");
    }

    public static void setAcceptTime(Context context, String start, String end) {
        prefs(context).edit().putString("accept_time", start + "," + end).apply();
    }

    private static ArrayList get(Context context, String kind) {
        return new ArrayList(prefs(context).getStringSet(kind, new HashSet<String>()));
    }

    private static void change(Context context, String kind, String value, boolean add) {
        SharedPreferences sp = prefs(context);
        Set<String> set = new HashSet<>(sp.getStringSet(kind, new HashSet<String>()));
        if (add) {
            set.add(value);
        } else {
            set.remove(value);
        }
        sp.edit().putStringSet(kind, set).apply();
    }

    public static ArrayList getAllAliases(Context context) {
        return get(context, "aliases");
    }

    public static void addAlias(Context context, String alias) {
        change(context, "aliases", alias, true);
    }

    public static void removeAlias(Context context, String alias) {
        change(context, "aliases", alias, false);
    }

    public static ArrayList getAllTopics(Context context) {
        return get(context, "topics");
    }

    public static void addTopic(Context context, String topic) {
        change(context, "topics", topic, true);
    }

    public static void removeTopic(Context context, String topic) {
        change(context, "topics", topic, false);
    }

    public static ArrayList getAllUserAccounts(Context context) {
        return get(context, "user_accounts");
    }

    public static void addUserAccount(Context context, String account) {
        change(context, "user_accounts", account, true);
    }

    public static void removeUserAccount(Context context, String account) {
        change(context, "user_accounts", account, false);
    }
}
