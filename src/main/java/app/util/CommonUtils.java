package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import util.PushLog;

import model.PushNotifyItem;
import model.SkipInfo;

import honorpush.HonorServiceInfo;

import pushclient.ConfigRegistry;
import pushclient.PushSettings;
import pushclient.SyncTask;

import pushcore.AlarmStatsManager;
import app.push2.ChannelType;
import app.push2.ClientMessage;
import app.push2.ConfigItem;
import pushcore.ConfigValue;
import pushcore.CustomConfigMessage;
import pushcore.DataCollector;
import pushcore.NetworkUtils;
import app.push2.NormalConfig;
import app.push2.Packet;
import app.push2.PacketHeader;
import app.push2.PushUtils;
import pushcore.ServiceRegistry;
import app.push2.JobScheduler;

import pushlog.LogConfig;
import pushlog.Logger2;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlin.ExceptionsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

import okio.SegmentedByteString;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.push.job.BindResult;
import app.push.job.MessageTypeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    public static LogConfig logConfig;

    /**
     * A missing hipush.jar gives the same result as an uninstalled service. Only a package
     * resolved as "android" returns 0; any other installed, enabled package returns 8002006.
     */
    public static int getHonorPushAvailability(Context mContext, HonorServiceInfo honorServiceInfo) {
        if (!new File("/system/framework/hipush.jar").exists()) {
            Log.i("HonorApiAvailability", "hipush.jar is not exit");
            return ErrorCode.ERROR_SERVICE_MISSING.code;
        }
        String str = (String) honorServiceInfo.packageName;
        // 1: enabled, 2: disabled, 3: not installed
        int checkPackageInfo;
        if (!TextUtils.isEmpty(str)) {
            try {
                if (mContext.getPackageManager().getApplicationInfo(str, 0).enabled) {
                    checkPackageInfo = 1;
                } else {
                    checkPackageInfo = 2;
                }
            } catch (PackageManager.NameNotFoundException e) {
                checkPackageInfo = 3;
            }
        } else {
            checkPackageInfo = 3;
        }
        if (3 == checkPackageInfo) {
            Log.i("HonorApiAvailability", "push service is not installed");
            return ErrorCode.ERROR_SERVICE_MISSING.code;
        } else if (2 == checkPackageInfo) {
            Log.i("HonorApiAvailability", "push service is disabled");
            return ErrorCode.ERROR_SERVICE_DISABLED.code;
        } else if (TextUtils.equals(str, "android")) {
            ErrorCode errorEnum = ErrorCode.ERROR_NO_APPID;
            return 0;
        } else {
            return ErrorCode.ERROR_SERVICE_NOT_AVAILABLE.code;
        }
    }

    /**
     * A nested Bundle is decoded by its _packed_type_ marker: 1 for a list chain, 0 for an
     * annotated bean. Other bundles are set as they are. A decode failure or a missing key leaves
     * the field unchanged instead of setting null.
     */
    public static void decodeField(AnnotatedBean obj, Field field, Bundle bundle) throws IllegalAccessException {
        String name = field.getName();
        Object obj2 = bundle.get(name);
        if (obj2 instanceof Bundle) {
            try {
                Bundle bundle2 = (Bundle) obj2;
                int i = bundle2.getInt("_packed_type_", -1);
                if (i == 1) {
                    obj2 = unpackList(field.getGenericType(), bundle2);
                } else if (i == 0) {
                    // newInstance needs a no-argument constructor on the field's declared type.
                    obj2 = unbundleAnnotatedFields((Bundle) obj2, (AnnotatedBean) field.getType().newInstance());
                }
            } catch (Exception unused) {
                Log.e("MessageCodec", "decode, read value of the field exception, field name: " + name);
                obj2 = null;
            }
        }
        if (obj2 != null) {
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);
            field.set(obj, obj2);
            field.setAccessible(isAccessible);
        }
    }

    public static void requireSet(Object obj, Class message) {
        if (obj == null) {
            throw new IllegalStateException(message.getCanonicalName() + " must be set");
        }
    }

    /**
     * Any parse failure prints the stack trace and returns null rather than throwing.
     */
    public static Object fromJson(Class cls, String str) {
        try {
            return new Gson().fromJson(str, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An IOException from the writer surfaces as the unchecked JsonIOException.
     */
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        String str;
        if (obj == null) {
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            str = writer.toString();
        } else {
            Class cls = obj.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(obj, cls, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            str = writer.toString();
        }
        return str;
    }

    public static AnnotatedBean unbundleAnnotatedFields(Bundle bundle, AnnotatedBean annotatedBean) {
        if (!(bundle == null || annotatedBean == null)) {
            // Lets the Bundle unmarshal Parcelable and Serializable values of the bean's own
            // classes.
            bundle.setClassLoader(annotatedBean.getClass().getClassLoader());
            for (Class<?> cls = annotatedBean.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (field.isAnnotationPresent(RuntimeRetained.class)) {
                        try {
                            decodeField(annotatedBean, field, bundle);
                        } catch (IllegalAccessException | IllegalArgumentException unused) {
                            Log.e("MessageCodec", "decode, set value of the field exception, field name:" + field.getName());
                        }
                    }
                }
            }
        }
        return annotatedBean;
    }

    /**
     * Two hex digits per byte, case-insensitive: "0aFf" gives {0x0A, (byte) 0xFF}. An odd trailing
     * digit is ignored. On a non-hex digit the loop stops and the array comes back with the
     * remaining bytes still 0. Empty or null input gives an empty array.
     */
    public static byte[] hexStringToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String upperCase = str.toUpperCase(Locale.ENGLISH);
        byte[] bArr = new byte[(upperCase.length() / 2)];
        try {
            byte[] bytes = upperCase.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bArr.length; i++) {
                int i2 = i * 2;
                // The high digit is shifted by 4 and XORed with the low digit. The low digit is
                // below 16, so this equals OR: 'F','F' gives 240 ^ 15 = 255.
                bArr[i] = (byte) ((Byte.decode("0x" + new String(new byte[]{bytes[i2]}, StandardCharsets.UTF_8)).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{bytes[i2 + 1]}, StandardCharsets.UTF_8)).byteValue());
            }
        } catch (NumberFormatException e) {
            Log.e("HexUtils", "hex string 2 byte array exception : " + e.getMessage());
        }
        return bArr;
    }

    /**
     * Positional format read back by jsonToMessage, so indices 0 to 26 must keep this order. Index
     * 11 holds the map as a JSON object, or the string "{}" when there is none, and both parse
     * back to a map. Fields l and z are not written; z is rebuilt from y.
     */
    public static String messageToJsonString(PushNotifyItem item) {
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(item.a);
        jSONArray.put(item.b);
        jSONArray.put(item.c);
        jSONArray.put(item.d);
        jSONArray.put(item.e);
        jSONArray.put(item.f);
        jSONArray.put(item.g);
        jSONArray.put(item.h);
        jSONArray.put(item.i);
        jSONArray.put(item.j);
        jSONArray.put(item.k);
        if (item.m != null) {
            jSONArray.put(new JSONObject(item.m));
        } else {
            jSONArray.put("{}");
        }
        jSONArray.put(item.s);
        jSONArray.put(item.t);
        jSONArray.put(item.u);
        jSONArray.put(item.v);
        jSONArray.put(item.w);
        jSONArray.put(item.n);
        jSONArray.put(item.o);
        jSONArray.put(item.p);
        jSONArray.put(item.x);
        jSONArray.put(item.y);
        jSONArray.put(item.A);
        jSONArray.put(item.q);
        jSONArray.put(item.r);
        jSONArray.put(item.B);
        jSONArray.put(item.C);
        return jSONArray.toString();
    }

    /**
     * Keeps value types 1 to 4 and drops all others. A null or empty input returns null, not an
     * empty list. With z set, a value marked cleared becomes (key, null), which
     * updateCustomConfigs turns into a remove. Without z the flag is ignored.
     */
    public static ArrayList toPairList(ArrayList list, boolean z) {
        if (PushUtils.isCollectionEmpty(list)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (ConfigValue configValue : (ArrayList<ConfigValue>) list) {
            int i = configValue.key;
            int i2 = configValue.valueType;
            int i3 = 0;
            if (i2 == 1) {
                i3 = 1;
            } else if (i2 == 2) {
                i3 = 2;
            } else if (i2 == 3) {
                i3 = 3;
            } else if (i2 == 4) {
                i3 = 4;
            }
            if (i3 != 0) {
                Pair pair = null;
                if (!z || !configValue.cleared) {
                    switch (MessageTypeMap.switchMap[i3 - 1]) {
                        case 1:
                            pair = new Pair<>(i, configValue.intValue);
                            break;
                        case 2:
                            pair = new Pair<>(i, configValue.longValue);
                            break;
                        case 3:
                            pair = new Pair<>(i, configValue.stringValue);
                            break;
                        case 4:
                            pair = new Pair<>(i, configValue.booleanValue);
                            break;
                    }
                    arrayList.add(pair);
                } else {
                    // A cleared value is stored with a null value so that it gets removed
                    arrayList.add(new Pair(Integer.valueOf(i), null));
                }
            }
        }
        return arrayList;
    }

    /**
     * Defaults to 1 for the channel the switch map sends to 1, and to 0 otherwise. A stored
     * version overrides the default. A read error is logged and the default is returned.
     */
    public static int getConfigVersion(BindResult onlineConfig, ChannelType channelType) {
        int i;
        int i2 = MessageTypeMap.$SwitchMap$pushprotocol$ChannelType[channelType.ordinal()];
        if (i2 != 1) {
            i = 0;
        } else {
            i = 1;
        }
        try {
            i = onlineConfig.versionPrefs.getInt(BindResult.versionKey(channelType), i);
        } catch (Exception e) {
            Logger2.log(channelType + " version error " + e);
        }
        return i;
    }

    /**
     * Incremental update. Only keys present in the message are written or removed, and other
     * customPrefs entries stay. notifyChanged runs even when nothing was written.
     */
    public static void updateCustomConfigs(BindResult onlineConfig, CustomConfigMessage customConfigMessage) {
        ArrayList arrayList;
        HashMap hashMap;
        Logger2.logAll("OnlineConfigHelper", "-->updateCustomConfigs(): onlineConfig=", onlineConfig, ", configMessage=", customConfigMessage);
        ArrayList pairList = toPairList(customConfigMessage.values, true);
        Context context = onlineConfig.context;
        boolean isXmsf = NetworkUtils.isXmsfPackage(context);
        SharedPreferences sharedPreferences = onlineConfig.statsPrefs;
        // Only the xmsf package counts updates and snapshots customPrefs before the write. The
        // report compares against that snapshot.
        if (isXmsf) {
            arrayList = null;
            try {
                int i = sharedPreferences.getInt("oc_custom_count", 0);
                if (i == Integer.MAX_VALUE) {
                    Logger2.warn("OnlineConfig", "update custom count error, count is max");
                }
                sharedPreferences.edit().putInt("oc_custom_count", i + 1).apply();
                arrayList = new ArrayList(pairList);
                Map all = ((SharedPreferences) onlineConfig.customPrefs).getAll();
                hashMap = new HashMap(all);
            } catch (Exception e) {
                Logger2.error("OnlineConfig", "update custom cache error", e.getMessage());
                hashMap = null;
            }
        } else {
            arrayList = null;
            hashMap = null;
        }
        if (!PushUtils.isCollectionEmpty(pairList)) {
            SharedPreferences.Editor edit = ((SharedPreferences) onlineConfig.customPrefs).edit();
            Iterator it = pairList.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                Object obj = pair.first;
                if (obj != null) {
                    String key = BindResult.configKey((Integer) obj);
                    if (pair.second == null) {
                        edit.remove(key);
                    } else {
                        BindResult.putValue(edit, pair, key);
                    }
                }
            }
            edit.apply();
            if (!NetworkUtils.isXmsfPackage(context)) {
                Logger2.info("OnlineConfig", "not xmsf package, not report custom config");
            } else if (!PushUtils.isCollectionEmpty(arrayList) && hashMap != null && !hashMap.isEmpty()) {
                try {
                    Map all = ((SharedPreferences) onlineConfig.customPrefs).getAll();
                    // e2 hashes the stored state after the write, e3 the state before it, and e4
                    // the incoming values. A report is sent only when the incoming set differs
                    // from the earlier state. Its flag is 1 when the stored state now matches the
                    // incoming set, and 0 otherwise.
                    String e2 = BindResult.md5(BindResult.mapToList(new HashMap(all)));
                    String e3 = BindResult.md5(BindResult.mapToList(hashMap));
                    String e4 = BindResult.md5(arrayList);
                    // The after-write hash is saved even when no report follows.
                    sharedPreferences.edit().putString("oc_custom_config_md5", e2).apply();
                    int equals = TextUtils.equals(e4, e2) ? 1 : 0;
                    if (!TextUtils.equals(e3, e4)) {
                        onlineConfig.report(3, equals, null);
                    }
                } catch (Exception e5) {
                    Logger2.error("OnlineConfig", "prepare custom report error", e5.getMessage());
                }
            }
        }
        onlineConfig.notifyChanged();
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Full replacement. versionPrefs is cleared and rewritten with both the channel versions and
     * the config values, so anything not in this message is dropped. Nothing is written unless
     * there is at least one version and one value. Cleared flags are ignored here (toPairList with
     * false), and pairs with a null value are skipped.
     */
    public static void updateNormalConfigs(BindResult onlineConfig, NormalConfig normalConfig) {
        int i = 0;
        Logger2.logAll("OnlineConfigHelper", "-->updateNormalConfigs(): onlineConfig=", onlineConfig, ", configMessage=", normalConfig);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator configIterator = normalConfig.normalConfigs.iterator();
        while (configIterator.hasNext()) {
            ConfigItem configItem = (ConfigItem) configIterator.next();
            arrayList.add(new Pair(configItem.type, Integer.valueOf(configItem.version)));
            ArrayList pairList = toPairList(configItem.values, false);
            if (!PushUtils.isCollectionEmpty(pairList)) {
                arrayList2.addAll(pairList);
            }
        }

        Context context = onlineConfig.context;
        boolean isXmsf = NetworkUtils.isXmsfPackage(context);
        SharedPreferences sharedPreferences = onlineConfig.versionPrefs;
        if (isXmsf) {
            SharedPreferences sharedPreferences2 = onlineConfig.statsPrefs;
            try {
                int i2 = sharedPreferences2.getInt("oc_normal_count", 0);
                if (i2 == Integer.MAX_VALUE) {
                    Logger2.warn("OnlineConfig", "update normal count error, count is max");
                }
                sharedPreferences2.edit().putInt("oc_normal_count", i2 + 1).apply();
                // The versions in place before this update are copied to statsPrefs as oc_old_*,
                // so they outlive the clear below.
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                int i3 = sharedPreferences.getInt(BindResult.versionKey(ChannelType.MISC_CONFIG), 0);
                int i4 = sharedPreferences.getInt(BindResult.versionKey(ChannelType.PLUGIN_CONFIG), 0);
                edit.putInt("oc_old_misc_version", i3);
                edit.putInt("oc_old_plugin_version", i4);
                edit.apply();
            } catch (Exception e) {
                Logger2.error("OnlineConfig", "update normal cache error", e.getMessage());
            }
        }
        if (PushUtils.isCollectionEmpty(arrayList) || PushUtils.isCollectionEmpty(arrayList2)) {
            Logger2.debug("OnlineConfig", "not update oc, because versions or configs are empty");
        } else {
            SharedPreferences.Editor edit2 = sharedPreferences.edit();
            // An editor applies clear() before its puts, whatever the call order, so the new
            // entries survive.
            edit2.clear();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                Object obj = pair.first;
                if (!(obj == null || pair.second == null)) {
                    edit2.putInt(BindResult.versionKey((ChannelType) obj), ((Integer) pair.second).intValue());
                }
            }

            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                Pair pair2 = (Pair) it2.next();
                Object obj2 = pair2.first;
                if (!(obj2 == null || pair2.second == null)) {
                    BindResult.putValue(edit2, pair2, BindResult.configKey((Integer) obj2));
                }
            }

            edit2.apply();
            if (!NetworkUtils.isXmsfPackage(context)) {
                Logger2.info("OnlineConfig", "not xmsf package, not report normal config");
            } else if (!PushUtils.isCollectionEmpty(arrayList)) {
                if (!PushUtils.isCollectionEmpty(arrayList)) {
                    // The flag is 0 only when a stored version was found to differ from the
                    // message. A compare error leaves it at 1.
                    boolean changed = false;
                    try {
                        Iterator it3 = arrayList.iterator();
                        while (it3.hasNext()) {
                            Pair pair3 = (Pair) it3.next();
                            Object obj3 = pair3.first;
                            if (obj3 != null && pair3.second != null && sharedPreferences.getInt(BindResult.versionKey((ChannelType) obj3), 0) != ((Integer) pair3.second).intValue()) {
                                changed = true;
                                break;
                            }
                        }
                    } catch (Exception e2) {
                        Logger2.error("OnlineConfig", "compare version error", e2.getMessage());
                    }
                    if (!changed) {
                        i = 1;
                    }
                }

                onlineConfig.report(2, i, arrayList);
            }
        }
        onlineConfig.notifyChanged();
    }

    /**
     * Each key is handled only when present. For aliases, topics and user_accounts, a present key
     * replaces the whole set. Current entries are removed, then the comma-separated values are
     * added without trimming. An empty string only clears.
     */
    public static void applyConfigMessage(Context context, ClientMessage clientMessage) {
        Logger2.log("need to update local info with: " + clientMessage.params);
        String str = (String) clientMessage.params.get("accept_time");
        if (str != null) {
            // Accept time is reset before parsing, so a value without exactly one "-" leaves the
            // reset state. "00:00-00:00" pauses push, and any other two-part value resumes it.
            PushSettings.resetAcceptTime(context);
            String[] split = str.split("-");
            if (split.length == 2) {
                PushSettings.setAcceptTime(context, split[0], split[1]);
                if ("00:00".equals(split[0]) && "00:00".equals(split[1])) {
                    ConfigRegistry.getInstance(context).setPushPaused(true);
                } else {
                    ConfigRegistry.getInstance(context).setPushPaused(false);
                }
            }
        }
        String str2 = (String) clientMessage.params.get("aliases");
        if (str2 != null) {
            Context appContext = PushSettings.appContext;
            synchronized (PushSettings.class) {
                for (String alias : (ArrayList<String>) PushSettings.getAllAliases(context)) {
                    PushSettings.removeAlias(context, alias);
                }
            }
            if (!"".equals(str2)) {
                for (String str3 : str2.split(",")) {
                    PushSettings.addAlias(context, str3);
                }
            }
        }
        String str4 = (String) clientMessage.params.get("topics");
        if (str4 != null) {
            Context appContext = PushSettings.appContext;
            synchronized (PushSettings.class) {
                for (String topic : (ArrayList<String>) PushSettings.getAllTopics(context)) {
                    PushSettings.removeTopic(context, topic);
                }
            }
            if (!"".equals(str4)) {
                for (String str5 : str4.split(",")) {
                    PushSettings.addTopic(context, str5);
                }
            }
        }
        String str6 = (String) clientMessage.params.get("user_accounts");
        if (str6 != null) {
            Context appContext = PushSettings.appContext;
            synchronized (PushSettings.class) {
                for (String account : (ArrayList<String>) PushSettings.getAllUserAccounts(context)) {
                    PushSettings.removeUserAccount(context, account);
                }
            }
            if (!"".equals(str6)) {
                for (String str7 : str6.split(",")) {
                    PushSettings.addUserAccount(context, str7);
                }
            }
        }
    }

    /**
     * Times are in seconds. The default interval of 1209600 s is 14 days (1209600 / 86400). The
     * first call only records the time. Later calls schedule a sync once the gap exceeds the
     * interval in either direction, so a clock set back far enough also triggers one.
     */
    public static void checkSyncInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
        long lastSync = sharedPreferences.getLong("last_sync_info", -1L);
        long now = System.currentTimeMillis() / 1000L;
        long interval = BindResult.getInstance(context).getIntValue(28, 1209600);
        if (lastSync == -1L) {
            sharedPreferences.edit().putLong("last_sync_info", now).commit();
        } else if (Math.abs(now - lastSync) > interval) {
            JobScheduler.getInstance(context).scheduleDelayed(new SyncTask(0, context, true), 0);
            sharedPreferences.edit().putLong("last_sync_info", now).commit();
        }
    }

    public static void checkOnHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    /**
     * Returns null, not the input, when there is nothing to adjust: below API 31, when the
     * adjustment is Integer.MAX_VALUE (Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED) or 0, or
     * when there is no typeface. Weight 400 with adjustment 300 asks for 700, which goes through
     * z1.f_2.b with 1 and 1000 first.
     */
    public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight();
        return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
    }

    /**
     * Sorts a copy with a Chinese-locale Collator, so the caller's list is unchanged and the
     * result doesn't depend on input order. A comma is added only after a non-empty prefix: ["b",
     * "a"] gives "a,b", and leading empty strings add no comma.
     */
    public static String joinSortedStrings(ArrayList arrayList) {
        String str = "";
        if (PushUtils.isCollectionEmpty(arrayList)) {
            return "";
        }
        ArrayList arrayList2 = new ArrayList(arrayList);
        Collections.sort(arrayList2, Collator.getInstance(Locale.CHINA));
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            String str4 = (String) it.next();
            if (!TextUtils.isEmpty(str)) {
                str = str + ",";
            }
            str = str + str4;
        }
        return str;
    }

    /**
     * The order of the checks matters. String comes before CharSequence, and Parcelable and List
     * come before Serializable, so an ArrayList always uses the chain format. A bean that is also
     * Serializable is stored with putSerializable, not field by field. Null values and empty lists
     * write nothing.
     */
    public static void putValueInBundle(String str, Object obj, Bundle bundle) {
        if (obj != null) {
            if ((obj instanceof String)) {
                bundle.putString(str, (String) obj);
            } else if ((obj instanceof Integer)) {
                bundle.putInt(str, (Integer) obj);
            } else if ((obj instanceof Short)) {
                bundle.putShort(str, (Short) obj);
            } else if ((obj instanceof Long)) {
                bundle.putLong(str, (Long) obj);
            } else if ((obj instanceof Float)) {
                bundle.putFloat(str, (Float) obj);
            } else if ((obj instanceof Double)) {
                bundle.putDouble(str, (Double) obj);
            } else if ((obj instanceof Boolean)) {
                bundle.putBoolean(str, (Boolean) obj);
            } else if ((obj instanceof CharSequence)) {
                bundle.putCharSequence(str, (CharSequence) obj);
            } else if ((obj instanceof Parcelable)) {
                bundle.putParcelable(str, (Parcelable) obj);
            } else if ((obj instanceof byte[])) {
                bundle.putByteArray(str, (byte[]) obj);
            } else if ((obj instanceof List)) {
                // Lists are stored as a chain of nested bundles, one per element
                Bundle bundle2 = null;
                for (Object obj2 : (List) obj) {
                    if (bundle2 == null) {
                        bundle2 = new Bundle();
                        bundle.putBundle(str, bundle2);
                        bundle2.putInt("_packed_type_", 1);
                    }
                    Bundle bundle3 = new Bundle();
                    putValueInBundle("_value_", obj2, bundle3);
                    bundle2.putBundle("_next_item_", bundle3);
                    bundle2 = bundle3;
                }
            } else if ((obj instanceof Serializable)) {
                bundle.putSerializable(str, (Serializable) obj);
            } else if ((obj instanceof AnnotatedBean)) {
                AnnotatedBean annotatedBean = (AnnotatedBean) obj;
                Bundle bundle4 = new Bundle();
                bundleAnnotatedFields(bundle4, annotatedBean);
                bundle4.putInt("_packed_type_", 0);
                bundle.putBundle(str, bundle4);
            } else {
                Log.e("MessageCodec", "cannot support type, " + str);
            }
        }
    }

    /**
     * Copies a to m, q and r, and j, i and m as the skip type, skip content and params. The other
     * SkipInfo fields keep their defaults.
     */
    public static SkipInfo copyMessage(PushNotifyItem item) {
        SkipInfo info = new SkipInfo();
        info.a = item.a;
        info.b = item.b;
        info.c = item.c;
        info.d = item.d;
        info.e = item.e;
        info.f = item.f;
        info.g = item.g;
        info.h = item.h;
        info.i = item.i;
        info.j = item.j;
        info.k = item.k;
        info.l = item.l;
        info.m = item.m;
        info.q = item.q;
        info.r = item.r;
        info.skipType = item.j;
        info.skipContent = item.i;
        info.params = item.m;
        return info;
    }

    /**
     * Flag 128 is GET_META_DATA. Only the first resolved service is used. With none, the info is
     * returned without package or service name set here.
     */
    public static HonorServiceInfo findPushServiceInfo(Context context) {
        HonorServiceInfo honorServiceInfo = new HonorServiceInfo();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("android", "com.hihonor.android.pushagentproxy.HiPushService"));
        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (queryIntentServices.size() > 0) {
            Iterator<ResolveInfo> it = queryIntentServices.iterator();
            if (it.hasNext()) {
                ResolveInfo next = it.next();
                String str = next.serviceInfo.applicationInfo.packageName;
                getCertFingerprint(context, str);
                honorServiceInfo.packageName = str;
                honorServiceInfo.serviceName = next.serviceInfo.name;
            }
        }
        return honorServiceInfo;
    }

    /**
     * ServiceRegistry is created once with double-checked locking. The Logger2 delegate is
     * replaced on every call with a fresh DataCollector.
     */
    public static void initOnlineConfig(Context context, LogConfig logConfig2) {
        logConfig = logConfig2;
        if (logConfig == null) {
            logConfig2 = null;
        }
        if (ServiceRegistry.instance == null) {
            synchronized (ServiceRegistry.class) {
                if (ServiceRegistry.instance == null) {
                    ServiceRegistry.instance = new ServiceRegistry(context);
                }
            }
        }
        ServiceRegistry registry = ServiceRegistry.instance;
        DataCollector dataCollector = new DataCollector();
        dataCollector.logger = logConfig2;
        dataCollector.registry = registry;
        Logger2.delegate = dataCollector;
    }

    /**
     * Subclass fields are written before superclass fields, so when both declare the same name the
     * superclass value wins. Null field values leave the key absent.
     */
    public static Bundle bundleAnnotatedFields(Bundle bundle, AnnotatedBean annotatedBean) {
        if (annotatedBean != null) {
            for (Class<?> cls = annotatedBean.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (field.isAnnotationPresent(RuntimeRetained.class)) {
                        try {
                            boolean isAccessible = field.isAccessible();
                            field.setAccessible(true);
                            putValueInBundle(field.getName(), field.get(annotatedBean), bundle);
                            field.setAccessible(isAccessible);
                        } catch (IllegalAccessException | IllegalArgumentException unused) {
                            Log.e("MessageCodec", "encode, get value of the field exception, field name: " + field.getName());
                        }
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Empty input returns null, but a JSON error returns the item filled up to the failing index.
     * The optional tail is read in length-guarded groups. An array of 14 entries leaves s, t, u
     * and v at their defaults. One of 18 entries sets w but not n or o.
     */
    public static PushNotifyItem jsonToMessage(String str) {
        PushNotifyItem item = new PushNotifyItem();
        item.A = false;

        try {
            if (TextUtils.isEmpty(str)) {
                PushLog.print("MessageConvertUtil", "notify msg pack to obj is null");
                return null;
            }
            JSONArray jSONArray = new JSONArray(str);
            item.a = jSONArray.getInt(0);
            item.b = jSONArray.getString(1);
            item.c = jSONArray.getString(2);
            item.d = jSONArray.getString(3);
            item.e = jSONArray.getInt(4);
            item.f = jSONArray.getString(5);
            item.g = jSONArray.getString(6);
            item.h = jSONArray.getString(7);
            item.i = jSONArray.getString(8);
            item.j = jSONArray.getInt(9);
            item.k = jSONArray.getBoolean(10);
            if (jSONArray.length() > 11) {
                String string = jSONArray.getString(11);
                JSONObject jSONObject = new JSONObject(string);
                HashMap hashMap = new HashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str2 = keys.next();
                    hashMap.put(str2, jSONObject.getString(str2));
                }
                item.m = hashMap;
            }
            if (jSONArray.length() > 15) {
                item.s = jSONArray.getInt(12);
                item.t = jSONArray.getString(13);
                item.u = jSONArray.getBoolean(14);
                item.v = jSONArray.getString(15);
            }
            if (jSONArray.length() > 16) {
                item.w = jSONArray.getInt(16);
            }
            if (jSONArray.length() > 18) {
                item.n = jSONArray.getInt(17);
                item.o = jSONArray.getString(18);
            }
            if (jSONArray.length() > 19) {
                item.p = jSONArray.getInt(19);
            }
            if (jSONArray.length() > 20) {
                item.x = jSONArray.getInt(20);
            }
            if (jSONArray.length() > 21) {
                int i = jSONArray.getInt(21);
                item.y = i;
                // z is 1 only when bit 16 of y is set and bit 32 is clear. y = 16 gives 1 and y =
                // 48 gives 0.
                item.z = (i & 32) == 0 && (i & 16) != 0 ? 1 : 0;
            }
            if (jSONArray.length() > 22 && jSONArray.getBoolean(22)) {
                item.A = true;
            }
            if (jSONArray.length() > 24) {
                item.q = jSONArray.getInt(23);
                item.r = jSONArray.getString(24);
            }
            if (jSONArray.length() > 26) {
                item.B = jSONArray.getInt(25);
                item.C = jSONArray.getString(26);
            }
        } catch (JSONException e) {
            PushLog.printError("MessageConvertUtil", "notify msg pack to obj error", e);
        }
        return item;
    }

    /**
     * Runs block on the calling thread and blocks until the coroutine completes. An interrupt
     * cancels the coroutine with an InterruptedException and then throws it. Failures of block are
     * rethrown as they are, checked ones included.
     */
    public static void runBlockingCoroutine(Function2 block) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Needs at least 16 key bytes. AES itself takes only 16, 24 or 32, and any other length fails
     * in init and returns "". A fresh 12-byte IV is drawn per call, so equal texts encrypt
     * differently. Mode 1 is Cipher.ENCRYPT_MODE and 128 is the tag length in bits.
     */
    public static String encryptAesGcm(String str, byte[] bArr) {
        byte[] bArr2;
        if (TextUtils.isEmpty(str) || bArr == null || bArr.length < 16) {
            return "";
        }
        try {
            byte[] secureRandomBytes = secureRandomBytes(12);
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, secureRandomBytes));
            // doFinal appends the 16-byte tag. A 3-byte string gives 19 bytes, which is 38 hex
            // chars, or 62 chars in all with the IV.
            bArr2 = instance.doFinal(bytes);
            if (bArr2 == null || bArr2.length == 0) {
                return "";
            }
            // Output is the hex IV (24 chars) followed by the hex ciphertext
            return bytesToHex(secureRandomBytes) + bytesToHex(bArr2);
        } catch (GeneralSecurityException e) {
            Log.e("AesGcm", "GCM encrypt data error" + e.getMessage());
            return "";
        }
    }

    /**
     * Expects the layout encryptAesGcm produces: 24 hex chars of IV, then the hex ciphertext with
     * its 16-byte tag. Input shorter than 24 chars throws inside the try and returns "", as do
     * exactly 24 chars, a wrong key or a failed tag check. Mode 2 is Cipher.DECRYPT_MODE.
     */
    public static String decryptAesGcm(String str, byte[] bArr) {
        byte[] bArr2;
        if (TextUtils.isEmpty(str) || bArr == null || bArr.length < 16) {
            return "";
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            String substring = str.substring(0, 24);
            String substring2 = str.substring(24);
            if (TextUtils.isEmpty(substring) || TextUtils.isEmpty(substring2)) {
                return "";
            }
            // hexStringToBytes upper-cases first, so the lowercase hex from bytesToHex decodes
            // here.
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new GCMParameterSpec(128, hexStringToBytes(substring)));
            bArr2 = instance.doFinal(hexStringToBytes(substring2));
            return new String(bArr2, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AesGcm", "GCM decrypt data exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * First 4 chars of the uppercase MD5 of the sorted join, lowercased. Returns "" when the
     * digest is 4 chars or shorter.
     */
    public static String getShortKey(ArrayList arrayList) {
        String digest = PushUtils.md5Uppercase(joinSortedStrings(arrayList));
        return !TextUtils.isEmpty(digest) && digest.length() > 4 ? digest.substring(0, 4).toLowerCase() : "";
    }

    /**
     * Returns the uppercase hex SHA-256 (64 chars) of the first signature that hashes, or null
     * when the package is missing or unsigned. Flag 64 is GET_SIGNATURES. GET_SIGNING_CERTIFICATES
     * (134217728) is tried only when that yields nothing on API 30 and up. With several signers
     * the content signers are used; otherwise the certificate history is used.
     */
    public static String getCertFingerprint(Context context, String str) {
        String str2;
        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        Signature[] signatureArr = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                signatureArr = packageInfo.signatures;
            } else {
                Log.e("ConfigUtils", "Package Info is null");
                signatureArr = null;
            }
            if (signatureArr == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PackageInfo packageInfo2 = packageManager.getPackageInfo(str, PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo2 != null) {
                    SigningInfo signingInfo = packageInfo2.signingInfo;
                    if (signingInfo != null) {
                        signatureArr = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
                    } else {
                        Log.e("ConfigUtils", "Package signingInfo is null");
                        signatureArr = null;
                    }
                } else {
                    Log.e("ConfigUtils", "Package info is null");
                    signatureArr = null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError("ConfigUtils", "getCertFingerprint", e);
        }
        if (signatureArr == null || signatureArr.length <= 0) {
            Log.e("ConfigUtils", "Package no signatures");
        } else {
            for (Signature signature : signatureArr) {
                byte[] byteArray = signature.toByteArray();

                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA256");
                    StringBuilder sb = new StringBuilder();
                    for (byte b : instance.digest(byteArray)) {
                        // Masking with 255 turns negative bytes into 0..255, and single digits get
                        // a leading 0. Byte -1 gives "FF" and 10 gives "0A".
                        String upperCase = Integer.toHexString(b & 255).toUpperCase(Locale.ENGLISH);
                        if (upperCase.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(upperCase);
                    }
                    str2 = sb.toString();
                } catch (NoSuchAlgorithmException e3) {
                    ErrorLogger.logError("ConfigUtils", "signatureToString", e3);
                    str2 = null;
                }

                if (str2 != null) {
                    arrayList.add(str2);
                    break;
                }
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return (String) arrayList.get(0);
    }

    /**
     * Reads attribute i against the Animation_Activity style and returns -1 when it has no
     * resource. After recycle() the TypedArray must not be used.
     */
    public static int getStyledResourceId(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{i});
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    /**
     * Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
     * True when rect2 lies further in that direction than rect. For 17, rect2 starts left of rect
     * and rect reaches past rect2's right edge.
     */
    public static boolean isCandidateBeyond(int i, Rect rect, Rect rect2) {
        if (i == View.FOCUS_LEFT) {
            return (rect.right > rect2.right || rect.left >= rect2.right) && rect.left > rect2.left;
        } else if (i == View.FOCUS_UP) {
            return (rect.bottom > rect2.bottom || rect.top >= rect2.bottom) && rect.top > rect2.top;
        } else if (i == View.FOCUS_RIGHT) {
            return (rect.left < rect2.left || rect.right <= rect2.left) && rect.right < rect2.right;
        } else if (i == View.FOCUS_DOWN) {
            return (rect.top < rect2.top || rect.bottom <= rect2.top) && rect.bottom < rect2.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * True when rect2 overlaps rect's beam (its cross-axis span) and rect3 does not. If rect3 is
     * not wholly on the move side of rect, or the move is horizontal, that settles it. For up and
     * down moves, rect2 also needs a gap smaller than the distance from rect to rect3's far edge.
     */
    public static boolean isBetterFocusCandidate(int i, Rect rect, Rect rect2, Rect rect3) {
        boolean isOverlappingInDirection = isOverlappingInDirection(i, rect, rect2);
        boolean isOverlappingInDirection2 = isOverlappingInDirection(i, rect, rect3);
        if (isOverlappingInDirection2 || !isOverlappingInDirection) {
            return false;
        }
        if (i == View.FOCUS_LEFT) {
            if (rect.left < rect3.right) {
                return true;
            }
        } else if (i == View.FOCUS_UP) {
            if (rect.top < rect3.bottom) {
                return true;
            }
        } else if (i == View.FOCUS_RIGHT) {
            if (rect.right > rect3.left) {
                return true;
            }
        } else if (i == View.FOCUS_DOWN) {
            if (rect.bottom > rect3.top) {
                return true;
            }
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
            return true;
        }
        int gap = getGapInDirection(i, rect, rect2);
        int far;
        int near;
        if (i == View.FOCUS_LEFT) {
            far = rect.left;
            near = rect3.left;
        } else if (i == View.FOCUS_UP) {
            far = rect.top;
            near = rect3.top;
        } else if (i == View.FOCUS_RIGHT) {
            far = rect3.right;
            near = rect.right;
        } else if (i == View.FOCUS_DOWN) {
            far = rect3.bottom;
            near = rect.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        // Up example (33): rect.top 100 and rect2.bottom 80 give a gap of 20. rect3.top 50 gives
        // 100 - 50 = 50, and 20 < 50, so rect2 wins. The max(1, ...) lets a zero gap win when
        // rect3's edge is level with rect.
        return gap < Math.max(1, far - near);
    }

    /**
     * Beam test on the cross axis. Touching edges count as overlapping.
     */
    public static boolean isOverlappingInDirection(int i, Rect rect, Rect rect2) {
        if (i == View.FOCUS_LEFT) {
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
        } else if (i == View.FOCUS_UP) {
            return rect2.right >= rect.left && rect2.left <= rect.right;
        } else if (i == View.FOCUS_RIGHT) {
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
        } else if (i == View.FOCUS_DOWN) {
            return rect2.right >= rect.left && rect2.left <= rect.right;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Distance between the facing edges along the move, or 0 when they overlap. For 17, rect.left
     * 100 and rect2.right 70 give 30.
     */
    public static int getGapInDirection(int i, Rect rect, Rect rect2) {
        int i2;
        int i3;
        if (i == View.FOCUS_LEFT) {
            i2 = rect.left;
            i3 = rect2.right;
        } else if (i == View.FOCUS_UP) {
            i2 = rect.top;
            i3 = rect2.bottom;
        } else if (i == View.FOCUS_RIGHT) {
            i2 = rect2.left;
            i3 = rect.right;
        } else if (i == View.FOCUS_DOWN) {
            i2 = rect2.top;
            i3 = rect.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, i2 - i3);
    }

    /**
     * Measured across the move: vertical centers for left and right, horizontal centers for up and
     * down. Halves truncate, so height 11 at top 0 gives a center of 5.
     */
    public static int getCenterDistanceInDirection(int i, Rect rect, Rect rect2) {
        if (i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT) {
            int i3 = rect.top + (rect.height() / 2);
            return Math.abs(i3 - ((rect2.height() / 2) + rect2.top));
        } else if (i == View.FOCUS_UP || i == View.FOCUS_DOWN) {
            int i3 = rect.left + (rect.width() / 2);
            return Math.abs(i3 - ((rect2.width() / 2) + rect2.left));
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Lowercase, two chars per byte, unlike the uppercase fingerprint: {10, -1} gives "0aff".
     * hexStringToBytes reverses it.
     */
    public static String bytesToHex(byte[] bArr) {
        if (bArr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Tries NativePRNGNonBlocking, then getInstanceStrong (which may block), then the default
     * SecureRandom. Any failure, a negative length included, returns an empty array, so callers
     * must check the length.
     */
    public static byte[] secureRandomBytes(int i) {
        SecureRandom secureRandom;
        try {
            byte[] bArr = new byte[i];
            // The lock covers only the provider lookup; nextBytes runs outside it.
            synchronized (CommonUtils.class) {
                try {
                    secureRandom = SecureRandom.getInstance("NativePRNGNonBlocking");
                } catch (NoSuchAlgorithmException unused) {
                    Log.w("SecureRandomUtil", "platform not support secure random NativePRNGNonBlocking");
                    try {
                        secureRandom = SecureRandom.getInstanceStrong();
                    } catch (NoSuchAlgorithmException unused2) {
                        Log.w("SecureRandomUtil", "platform not support secure random strongAlgorithms");
                        secureRandom = new SecureRandom();
                    }
                }
            }
            secureRandom.nextBytes(bArr);
            return bArr;
        } catch (Exception unused3) {
            return new byte[0];
        }
    }

    /**
     * Covers both Java whitespace and Unicode space separators. No-break space U+00A0 passes only
     * the second test.
     */
    public static final boolean isBlankChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * With ignoreCase, the uppercased chars are also compared after lowercasing, since some
     * letters match only after both mappings.
     */
    public static final boolean charsEqual(char c, char c2, boolean ignoreCase) {
        if (c == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper = Character.toUpperCase(c);
        char upper2 = Character.toUpperCase(c2);
        return upper == upper2 || Character.toLowerCase(upper) == Character.toLowerCase(upper2);
    }

    /**
     * Returns 0 when layoutManager.getChildCount() or state.getItemCount() is 0, or when a view is null. Without z it is
     * the smaller F of the two views, or with z2 the distance from the other end, never below 0.
     * With z it is scaled by pixels per step. A 500 span over an F difference of 4 (5 steps) gives
     * 100, so b = 3 becomes 300 plus f() - d(view).
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z, boolean z2) {
        int b;
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        int min = Math.min(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        int max = Math.max(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        if (z2) {
            b = Math.max(0, (state.getItemCount() - max) - 1);
        } else {
            b = Math.max(0, min);
        }
        if (!z) {
            return b;
        }
        return Math.round(b
                * ((float) Math.abs(orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1))
                + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(view)));
    }

    /**
     * Without z the range is state.getItemCount(). With z it is state.getItemCount() times the pixels per step between
     * the two views.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientationHelper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return state.getItemCount();
        }
        return (int) ((((float) (orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view))) / ((float) (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1))) * ((float) state.getItemCount()));
    }

    public static Deferred startCoroutine(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Bit 1 of defaultsMask replaces context with the empty context, and bit 2 forces start to 1.
     * start is a CoroutineStart ordinal plus 1.
     */
    public static Deferred startAsyncCoroutine(CoroutineScope scope, CoroutineContext context, Integer start, Function2 block, int defaultsMask) {
        CoroutineContext coroutineContext = (defaultsMask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        int startOrdinal = (defaultsMask & 2) != 0 ? 1 : start;
        return BuildersKt.async(scope, coroutineContext, CoroutineStart.values()[startOrdinal - 1], block);
    }

    /**
     * Bit 1 of defaultsMask replaces context with the empty context, and bit 2 forces start to 1.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Integer start, Function2 block, int defaultsMask) {
        CoroutineContext coroutineContext = context;
        if ((defaultsMask & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            start = 1;
        }
        return BuildersKt.launch(scope, coroutineContext, CoroutineStart.values()[start - 1], block);
    }

    /**
     * Every platform exception handler gets the exception. A handler that throws is reported to the
     * thread's uncaught-exception handler, wrapped unless it rethrew the same object, and the loop
     * goes on. The original exception is then always passed to that handler as well.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                handler.handleException(coroutineContext, th);
            } catch (Throwable th3) {
                Throwable toReport;
                if (th == th3) {
                    toReport = th;
                } else {
                    toReport = new RuntimeException("Exception while trying to handle coroutine exception", th3);
                    ExceptionsKt.addSuppressed(toReport, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, toReport);
            }
        }
        try {
            ExceptionsKt.addSuppressed(th, new DiagnosticCoroutineContextException(coroutineContext));
        } catch (Throwable th4) {
            // Attaching the context is best effort only
        }

        Thread currentThread3 = Thread.currentThread();
        currentThread3.getUncaughtExceptionHandler().uncaughtException(currentThread3, th);
    }

    public static void checkRadix(int i) {
        IntProgression progression = new IntRange(2, 36);
        if (2 > i || i > progression.getLast()) {
            throw new IllegalArgumentException("radix " + i + " was not in valid range " + new IntRange(2, 36));
        }
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Only 0 (transparent black) is special-cased; alpha is otherwise ignored. Channels go from
     * sRGB to linear and then to XYZ, and the color counts as light when Y is above 50. Mid-gray
     * 0x808080 linearizes to about 0.216, so Y is about 21.6 and it counts as dark. White gives Y
     * 100.
     */
    public static boolean isColorLight(int i) {
        if (i == 0) {
            return false;
        }
        double[] dArr = new double[3];
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        if (dArr.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double red2 = ((double) red) / 255.0d;
        // Below 0.04045 the sRGB curve is linear (divide by 12.92); above it the power curve
        // applies.
        if (red2 < 0.04045d) {
            red2 /= 12.92d;
        } else {
            red2 = Math.pow((red2 + 0.055d) / 1.055d, 2.4d);
        }
        double green2 = ((double) green) / 255.0d;
        if (green2 < 0.04045d) {
            green2 /= 12.92d;
        } else {
            green2 = Math.pow((green2 + 0.055d) / 1.055d, 2.4d);
        }
        double blue2 = ((double) blue) / 255.0d;
        if (blue2 < 0.04045d) {
            blue2 /= 12.92d;
        } else {
            blue2 = Math.pow((blue2 + 0.055d) / 1.055d, 2.4d);
        }
        dArr[0] = ((blue2 * 0.1805d) + ((green2 * 0.3576d) + (red2 * 0.4124d))) * 100.0d;
        dArr[1] = ((blue2 * 0.0722d) + ((green2 * 0.7152d) + (red2 * 0.2126d))) * 100.0d;
        dArr[2] = ((blue2 * 0.9505d) + ((green2 * 0.1192d) + (red2 * 0.0193d))) * 100.0d;
        // dArr[1] is the luminance (Y) on a 0..100 scale
        return dArr[1] / 100.0d > 0.5d;
    }

    /**
     * Returns i2 when the attribute does not resolve. A resource reference goes through ContextCompat.getColor;
     * otherwise value.data is returned directly.
     */
    public static int resolveContextIntAttr(Context context, int i, int i2) {
        Integer valueOf;
        TypedValue value = MaterialAttributes.resolve(context, i);
        if (value != null) {
            int i3 = value.resourceId;
            if (i3 != 0) {
                valueOf = Integer.valueOf(ContextCompat.getColor(context, i3));
            } else {
                valueOf = Integer.valueOf(value.data);
            }
        } else {
            valueOf = null;
        }
        return valueOf != null ? valueOf.intValue() : i2;
    }

    /**
     * Folds the copyable thread-context elements of both contexts the way a new coroutine's
     * context is built.
     */
    public static final CoroutineContext mergeContexts(CoroutineContext coroutineContext, CoroutineContext coroutineContext2, boolean z) {
        return CoroutineContextKt.newCoroutineContext(coroutineContext, coroutineContext2);
    }

    /**
     * No elements returns the shared empty list instead of a new list.
     */
    public static List listOf(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "elements");
        return objArr.length > 0 ? ArraysKt.asList(objArr) : CollectionsKt.emptyList();
    }

    public static List singletonListOf(Object obj) {
        List list = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
        return list;
    }

    /**
     * 48, plus 10000 when AlarmStatsManager is enabled, giving 10048.
     */
    public static int getDefaultFlags() {
        int i;
        if (AlarmStatsManager.instance.isEnabled()) {
            i = 10000;
        } else {
            i = 0;
        }
        return i + 48;
    }

    /**
     * Same lookup with no fallback. The view's class name is passed along with the attribute.
     */
    public static int resolveViewIntAttr(View view, int i) {
        int i2;
        Context context = view.getContext();
        TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), i, view.getClass().getCanonicalName());
        int i3 = value.resourceId;
        if (i3 != 0) {
            i2 = ContextCompat.getColor(context, i3);
        } else {
            i2 = value.data;
        }
        return i2;
    }

    /**
     * i2's alpha is scaled by f and rounded before combining with i: alpha 200 at f 0.5 becomes
     * 100.
     */
    public static int blendColorAlpha(int i, int i2, float f) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i2, Math.round(((float) Color.alpha(i2)) * f)), i);
    }

    public static List buildReadOnly(ListBuilder builder) {
        return builder.build();
    }

    /**
     * A null value is stored with putString(key, null), so the key still exists. Bundle is tested
     * before Parcelable, and String arrays before CharSequence arrays, so the more specific put is
     * used. Arrays of other Serializable element types go in whole. Any other type throws
     * IllegalArgumentException.
     */
    public static final Bundle bundleOf(kotlin.Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (kotlin.Pair pair : pairs) {
            String str = (String) pair.getFirst();
            Object obj = pair.getSecond();
            if (obj == null) {
                bundle.putString(str, null);
            } else if ((obj instanceof Boolean)) {
                bundle.putBoolean(str, (Boolean) obj);
            } else if ((obj instanceof Byte)) {
                bundle.putByte(str, ((Number) obj).byteValue());
            } else if ((obj instanceof Character)) {
                bundle.putChar(str, (Character) obj);
            } else if ((obj instanceof Double)) {
                bundle.putDouble(str, ((Number) obj).doubleValue());
            } else if ((obj instanceof Float)) {
                bundle.putFloat(str, ((Number) obj).floatValue());
            } else if ((obj instanceof Integer)) {
                bundle.putInt(str, ((Number) obj).intValue());
            } else if ((obj instanceof Long)) {
                bundle.putLong(str, ((Number) obj).longValue());
            } else if ((obj instanceof Short)) {
                bundle.putShort(str, ((Number) obj).shortValue());
            } else if ((obj instanceof Bundle)) {
                bundle.putBundle(str, (Bundle) obj);
            } else if ((obj instanceof CharSequence)) {
                bundle.putCharSequence(str, (CharSequence) obj);
            } else if ((obj instanceof Parcelable)) {
                bundle.putParcelable(str, (Parcelable) obj);
            } else if ((obj instanceof boolean[])) {
                bundle.putBooleanArray(str, (boolean[]) obj);
            } else if ((obj instanceof byte[])) {
                bundle.putByteArray(str, (byte[]) obj);
            } else if ((obj instanceof char[])) {
                bundle.putCharArray(str, (char[]) obj);
            } else if ((obj instanceof double[])) {
                bundle.putDoubleArray(str, (double[]) obj);
            } else if ((obj instanceof float[])) {
                bundle.putFloatArray(str, (float[]) obj);
            } else if ((obj instanceof int[])) {
                bundle.putIntArray(str, (int[]) obj);
            } else if ((obj instanceof long[])) {
                bundle.putLongArray(str, (long[]) obj);
            } else if ((obj instanceof short[])) {
                bundle.putShortArray(str, (short[]) obj);
            } else if ((obj instanceof Object[])) {
                Class<?> componentType = obj.getClass().getComponentType();
                Intrinsics.checkNotNull(componentType);
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(str, (Parcelable[]) obj);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(str, (String[]) obj);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(str, (CharSequence[]) obj);
                } else if (Serializable.class.isAssignableFrom(componentType)) {
                    bundle.putSerializable(str, (Serializable) obj);
                } else {
                    String canonicalName = componentType.getCanonicalName();
                    throw new IllegalArgumentException("Illegal value array type " + canonicalName + " for key \"" + str + "\"");
                }
            } else if ((obj instanceof Serializable)) {
                bundle.putSerializable(str, (Serializable) obj);
            } else if (obj instanceof IBinder) {
                bundle.putBinder(str, (IBinder) obj);
            } else if (obj instanceof Size) {
                bundle.putSize(str, (Size) obj);
            } else if (!(obj instanceof SizeF)) {
                String canonicalName2 = obj.getClass().getCanonicalName();
                throw new IllegalArgumentException("Illegal value type " + canonicalName2 + " for key \"" + str + "\"");
            } else {
                bundle.putSizeF(str, (SizeF) obj);
            }
        }
        return bundle;
    }

    /**
     * Last value reached from i toward i2 in steps of i3. Remainders are kept in 0..|i3|-1, which
     * avoids computing i2 - i, a value that could overflow. 1..10 step 3 gives 10, 1..9 step 3
     * gives 7, and 10 down to 1 step -4 gives 2. An empty range returns i2, and step 0 throws.
     */
    public static final int progressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                if (i4 < 0) {
                    i4 += i3;
                }
                int i5 = i % i3;
                if (i5 < 0) {
                    i5 += i3;
                }
                int i6 = (i4 - i5) % i3;
                if (i6 < 0) {
                    i6 += i3;
                }
                return i2 - i6;
            }
        } else if (i3 >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (i > i2) {
            int i7 = -i3;
            int i8 = i % i7;
            if (i8 < 0) {
                i8 += i7;
            }
            int i9 = i2 % i7;
            if (i9 < 0) {
                i9 += i7;
            }
            int i10 = (i8 - i9) % i7;
            return (i10 < 0 ? i10 + i7 : i10) + i2;
        }
        return i2;
    }

    /**
     * Any Exception from close is logged and swallowed, including the NullPointerException from a
     * null closeable.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            ErrorLogger.logError("DeflateUtil", "close", e);
        }
    }

    /**
     * -1 for an empty list.
     */
    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Looks up i + 1 among the first segments.length entries of the directory and returns the
     * match or the insertion point. With entries 3, 7, 10: i = 6 finds 7 at index 1, and i = 7
     * finds no 8 and returns 2.
     */
    public static final int findLineIndex(SegmentedByteString byteString, int i) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        int i2 = i + 1;
        int length = byteString.getSegments$okio().length;
        int[] iArr = byteString.getDirectory$okio();
        Intrinsics.checkNotNullParameter(iArr, "<this>");
        int i3 = length - 1;
        int i4 = 0;
        int index;
        // Binary search over the first `length` entries; a miss yields the insertion point
        while (true) {
            if (i4 <= i3) {
                int i5 = (i4 + i3) >>> 1;
                int i6 = iArr[i5];
                if (i6 < i2) {
                    i4 = i5 + 1;
                } else if (i6 > i2) {
                    i3 = i5 - 1;
                } else {
                    index = i5;
                    break;
                }
            } else {
                index = -i4 - 1;
                break;
            }
        }
        // ~index undoes -i4 - 1, giving back i4.
        return index < 0 ? ~index : index;
    }

    /**
     * Merges the scope's context with the given one, then adds the default dispatcher unless the
     * result already holds an interceptor.
     */
    public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext coroutineContext) {
        return CoroutineContextKt.newCoroutineContext(scope, coroutineContext);
    }

    /**
     * Without z, the inclusive step count between the views (|F difference| + 1). With z, the
     * pixel extent capped at orientationHelper.getTotalSpace().
     */
    public static int computeItemCountInRange(RecyclerView.State state, OrientationHelper orientationHelper, View view, View view2, RecyclerView.LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1;
        }
        int extent = orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view);
        return Math.min(orientationHelper.getTotalSpace(), extent);
    }

    /**
     * The empty context returns coroutineContext without folding.
     */
    public static CoroutineContext mergeCoroutineContext(CoroutineContext coroutineContext, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context != EmptyCoroutineContext.INSTANCE ? coroutineContext.plus(context) : coroutineContext;
    }

    /**
     * Returns null unless continuation is a stack frame and the context is marked undispatched;
     * then records the context and value on the first UndispatchedCoroutine among its callers.
     */
    public static final UndispatchedCoroutine updateUndispatchedResult(Continuation continuation, CoroutineContext coroutineContext, Object obj) {
        return CoroutineContextKt.updateUndispatchedCompletion(continuation, coroutineContext, obj);
    }

    /**
     * Reads the chain written by putValueInBundle, skipping the head. Serializable values, boxed
     * primitives included, are kept as they are. A bean element is built from the list's type
     * argument, so type must be a ParameterizedType whose argument is a class with a no-argument
     * constructor. Values that are neither Serializable nor a Bundle are dropped. Nested lists
     * throw.
     */
    public static ArrayList unpackList(Type type, Bundle bundle) throws IllegalAccessException, InstantiationException {
        ArrayList arrayList = new ArrayList<>();
        while (true) {
            // Each element bundle holds the next element under "_next_item_"
            bundle = bundle.getBundle("_next_item_");
            if (bundle == null) {
                return arrayList;
            }
            Object obj = bundle.get("_value_");

            if (obj.getClass().isPrimitive() || (obj instanceof Serializable)) {
                arrayList.add(obj);
            } else if ((obj instanceof Bundle)) {
                Bundle bundle3 = (Bundle) obj;
                int i = bundle3.getInt("_packed_type_", -1);
                if (i == 1) {
                    throw new InstantiationException("Nested List can not be supported");
                } else if (i == 0) {
                    AnnotatedBean annotatedBean = (AnnotatedBean) ((Class) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                    arrayList.add(unbundleAnnotatedFields(bundle3, annotatedBean));
                } else {
                    throw new InstantiationException("Unknown type can not be supported");
                }
            }
        }
    }

    /**
     * True only for typeCode 10 with flagged set. A null packet gives false.
     */
    public static boolean isPushChannelEnabled(Packet packet) {
        if (packet != null) {
            PacketHeader header = packet.header;
            if (header.typeCode == 10 && header.flagged) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast to T is unchecked after erasure, so a checked Throwable escapes without a throws
     * clause. The return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Starts ApkDownloadService on the APK that H5 asked for (PlayRingSystem.downloadApk).
     */
    public static void startApkDownload(android.app.Activity activity, String url, String sha256) {
        Intent intent = new Intent(activity, com.weltevel.app.update.ApkDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("sha256", sha256);
        activity.startForegroundService(intent);
    }
}
