package app.push.job;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.push2.ChannelType;
import app.push2.PushUtils;
import pushlog.Logger2;

/**
 * Stand-in for the MiPush SDK's online config: versions, values and stats in three preference files; merged in
 * the build with the open-id read result (owner, udid, ouid, vaid, aaid), made by the no-argument constructor.
 */
public class BindResult {
    private static volatile BindResult instance;

    public final Context context;
    public final SharedPreferences versionPrefs;
    public final SharedPreferences customPrefs;
    public final SharedPreferences statsPrefs;
    public Object owner;
    public String udid;
    public String ouid;
    public String vaid;
    public String aaid;

    public BindResult() {
        this.context = null;
        this.versionPrefs = null;
        this.customPrefs = null;
        this.statsPrefs = null;
    }

    public BindResult(Context context) {
        this.context = context;
        this.versionPrefs = context.getSharedPreferences("mipush_oc_normal", Context.MODE_PRIVATE);
        this.customPrefs = context.getSharedPreferences("mipush_oc_custom", Context.MODE_PRIVATE);
        this.statsPrefs = context.getSharedPreferences("mipush_oc_stats", Context.MODE_PRIVATE);
    }

    public static BindResult getInstance(Context context) {
        if (instance == null) {
            synchronized (BindResult.class) {
                if (instance == null) {
                    instance = new BindResult(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String versionKey(ChannelType type) {
        return "oc_version_" + type.value;
    }

    public static String configKey(Integer key) {
        return "oc_" + key;
    }

    public static void putValue(SharedPreferences.Editor editor, Pair pair, String key) {
        Object value = pair.second;
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
    }

    public static List mapToList(Map map) {
        ArrayList list = new ArrayList();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            list.add(new Pair(e.getKey(), e.getValue()));
        }
        return list;
    }

    public static String md5(List list) {
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            Pair pair = (Pair) item;
            sb.append(pair.first).append('=').append(pair.second).append(';');
        }
        return PushUtils.md5Uppercase(sb.toString());
    }

    public int getIntValue(int key, int defaultValue) {
        String prefKey = configKey(key);
        if (customPrefs.contains(prefKey)) {
            return customPrefs.getInt(prefKey, defaultValue);
        }
        return versionPrefs.getInt(prefKey, defaultValue);
    }

    public boolean getBoolean(int key, boolean defaultValue) {
        String prefKey = configKey(key);
        if (customPrefs.contains(prefKey)) {
            return customPrefs.getBoolean(prefKey, defaultValue);
        }
        return versionPrefs.getBoolean(prefKey, defaultValue);
    }

    public void report(int kind, int flag, List versions) {
        Logger2.info("OnlineConfig", "report kind " + kind + " flag " + flag + " versions " + versions);
    }

    public void notifyChanged() {
        Logger2.debug("OnlineConfig", "config changed");
    }
}
