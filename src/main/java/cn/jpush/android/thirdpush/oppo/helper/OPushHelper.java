/*
 * Detects whether the device's vendor push service can be used, reads the OPPO push credentials,
 * and registers with the vendor client. Failures are reported as coded exceptions through
 * JThirdPlatFormInterface. All state is static: init runs the device check once and caches the
 * supported flag and the application context, and register and isSupported call it first.
 * Credentials come from the Bundle given to register or else from manifest meta-data; the getters
 * load them lazily and loadConfig strips an "OP-" prefix. shouldClearPluginRid hashes the
 * credentials with the JPush key and SDK versions and compares that hash with the one kept in Sp
 * to decide whether a stored registration id must be cleared.
 */
package cn.jpush.android.thirdpush.oppo.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.OPushCallback;
import cn.jpush.android.service.PluginOppoPushService;

import java.lang.reflect.Method;

import logging.ErrorLogger;

import messagelog.MessageLogger;

import org.json.JSONObject;

import app.push.PushUtils;

import pushclient.OppoPushManager;

public abstract class OPushHelper {

    private static final String TAG = "OPushHelper";


    /**
     * sdk版本
     */
    public static String getSdkVersion() {
        // Sent as vendor_sdk_ver in every sendException report.
        return "3.9.8";
    }

    /**
     * Key name looked up by loadConfig in both the api Bundle and the manifest meta-data; the same
     * names are used for id and secret below.
     */
    private static String appKeyMetaName = "OPPO_APPKEY";

    private static String appIdMetaName = "OPPO_APPID";

    private static String appSecretMetaName = "OPPO_APPSECRET";

    /**
     * Cached credentials. loadConfig sets each to null unless its value is longer than three
     * characters, and each getter reloads while its cached value is empty.
     */
    private static String appKey;

    private static String appId;

    private static String appSecret;

    /**
     * Application context stored by the first init call that gets a non-null context; it stays
     * null before that.
     */
    public static Context appContext;

    /**
     * Set to true only by init when isOppoDevice passes; nothing in this class resets it.
     */
    private static boolean supported;

    /**
     * Makes init run the device check at most once. It stays false after a call with a null
     * context, so a later call retries.
     */
    private static boolean initialized;

    /**
     * Credentials passed to register. Only the first non-null Bundle is kept, and later register
     * calls cannot replace it.
     */
    private static Bundle apiConfig;


    /**
     * 判断是否是oppo平台
     */
    private static boolean isOppoDevice(Context context) {
        // Upper-casing makes the comparison case-insensitive, so "oppo" or "OnePlus" also match.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // for oppo, realme and oneplus
        boolean isOppo = TextUtils.equals(manufacturer, "OPPO") || TextUtils.equals(manufacturer, "REALME") || TextUtils.equals(manufacturer, "ONEPLUS");
        // Any Throwable from the vendor classes, including a class that can't be loaded, is logged
        // and rethrown as a RuntimeException. init and isSupported therefore fail instead of
        // reporting the device as unsupported.
        if (isOppo) {
            try {
                PushUtils.init(context);
                boolean usePush = OppoPushManager.client.isSupported(context);
                if (usePush) {
                    // Vendor support is not enough on its own: the app manifest must also declare
                    // an enabled service that derives from PluginOppoPushService.
                    return hasPushService(context);
                } else {
                    Logger.dd(TAG, "should not Use OPush");
                }
            } catch (Throwable t) {
                Logger.ke(TAG, "Please check *.jar files your project depends on, can't load class - " + "com.heytap.msp.push.HeytapPushManager" + " \nerror:" + t);
                throw new RuntimeException("Please check *.jar files your project depends on.", t);
            }
        }
        return false;
    }

    /**
     * push服务检测
     */
    private static ServiceInfo findEnabledService(Context context, String packageName, Class cls) {
        // Returns the first enabled service of packageName whose class is cls or a subclass of it.
        // It returns null for invalid arguments, a package without services, no match, or any
        // failure, which is only logged.
        if (context != null && !TextUtils.isEmpty(packageName) && cls != null) {
            try {
                PackageInfo packageInfo = JCoreHelper.getPackageInfo(context, packageName,
                        PackageManager.GET_SERVICES);

                if (packageInfo == null || packageInfo.services == null || packageInfo.services.length == 0) {
                    return null;
                }

                for (ServiceInfo info : packageInfo.services) {
                    try {
                        // Loads the class without initializing it, through cls's class loader. A
                        // service class that can't be loaded is skipped and does not stop the
                        // scan.
                        Class<?> serviceClass = Class.forName(info.name, false, cls.getClassLoader());
                        if (cls.isAssignableFrom(serviceClass) && info.enabled) {
                            return info;
                        }
                    } catch (Throwable throwable) {
                        // ignore
                    }
                }

                return null;
            } catch (Throwable throwable2) {
                ErrorLogger.logFailure("getReceiver error:", throwable2, TAG);
            }
        } else {
            Logger.w(TAG, "Action - hasComponent, invalid param, context:" + context + ",packageName:" + packageName + ",cls:" + cls);
        }

        return null;
    }

    /**
     * 初始化oppo push
     */
    public static void register(Context context, Bundle apiConfig) {
        // init comes first so that appContext and supported are set before registering.
        init(context);
        try {
            if (OPushHelper.apiConfig == null) {
                OPushHelper.apiConfig = apiConfig;
            }

            // Reloads on every call. Values from the kept api Bundle overwrite the cached ones,
            // and the manifest is read only when all three are empty.
            loadConfig(context);
            // All three values are required; if any one is missing, code j10000 is reported and
            // registration is skipped.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                sendException(context, "j10000");
                Logger.ke(TAG, "oppo sdk appkey 、appid appSecret or was empty,please check your manifest config");
                return;
            }

            PushUtils.register2(context, appKey, appSecret, new OPushCallback());
            // If the client already has a push manager and a registration id, command 12306 is
            // sent. Otherwise the client's callback, if any, receives onGetPushStatus(-2, 0).
            if (OppoPushManager.client.pushManager != null && OppoPushManager.client.regId != null) {
                OppoPushManager.client.sendCommand(12306, null);
            } else {
                OPushCallback callback = OppoPushManager.client.callback;
                if (callback != null) {
                    callback.onGetPushStatus(-2, 0);
                }
            }

        } catch (Throwable e) {
            // Any failure during registration is reported as code j10001 and does not reach the
            // caller.
            sendException(context, "j10001");
            Logger.ke(TAG, "#unexpected - register error:", e);
        }

    }

    /**
     * Sends a code to the JPush core as action_send_exception, with extra JSON holding rom_type 4,
     * the plugin version and getSdkVersion. Every Throwable is swallowed, so callers never see an
     * exception from here.
     */
    public static void sendException(Context context, String code) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rom_type", String.valueOf(4));
            jsonObject.put("plugin_sdk_ver", "6.1.0");
            jsonObject.put("vendor_sdk_ver", getSdkVersion());
            bundle.putString("extra", jsonObject.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", bundle);
        } catch (Throwable throwable) {
        }
    }

    private static boolean hasPushService(Context context) {
        // Searches only the app's own package, so the service must be declared in the app's
        // manifest.
        ServiceInfo info = findEnabledService(context, context.getPackageName(), PluginOppoPushService.class);
        if (info != null) {
            Logger.d(TAG, "found service:" + info.name);
            return true;
        } else {
            Logger.ww(TAG, "AndroidManifest.xml missing service extends oppo's PushService");
            return false;
        }
    }

    /**
     * oppo推送消息全部清除
     */
    public static void clearAllNotifications(Context context) {
        Logger.d(TAG, "clearAllNotification ");
        // Needs a push manager from an earlier register. Without one, nothing is cleared and only
        // a verbose log line is written.
        if (OppoPushManager.client.pushManager != null) {
            OppoPushManager.client.sendCommand(12311, null);
        } else {
            MessageLogger.verbose("mcssdk---", "please call the register first!");
        }

    }

    /**
     * A lazy getter: it reloads while the cached id is empty, so it returns null when no valid
     * value is configured.
     */
    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            loadConfig(context);
        }
        return appId;
    }

    private static String getAppSecret(Context context) {
        if (TextUtils.isEmpty(appSecret)) {
            loadConfig(context);
        }
        return appSecret;
    }

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            loadConfig(context);
        }
        return appKey;
    }

    /**
     * Platform id 4, the same value sent as rom_type in sendException.
     */
    public static byte getRomType(Context context) {
        return 4;
    }

    public static String getRegId(Context context) {
        return OppoPushManager.client.regId;
    }

    /**
     * Returns 1 when the device is unsupported or callkit is not supported, 2 when callkit is
     * supported, and 0 when the check throws.
     */
    public static int getVoipSupportStatus(Context context) {
        if (!isSupported(context)) {
            return 1;
        }
        try {
            boolean supportCallkit = PushUtils.isSupportCallkit(context);
            Logger.kd(TAG, "OPPO VoIP support status: " + supportCallkit);
            return supportCallkit ? 2 : 1;
        } catch (Throwable th) {
            ErrorLogger.logWithDetail(th, new StringBuilder("getVoipSupportStatus error: "), TAG);
            return 0;
        }
    }

    public static void init(Context context) {
        // Later calls return at once, even when they pass a different context.
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }
        // Only the application context is kept statically, which avoids holding on to an Activity
        // or other short-lived context.
        appContext = context.getApplicationContext();
        if (isOppoDevice(context)) {
            supported = true;
        }

        Logger.kd(TAG, (supported ? "support " : "not support ") + "OPPO");
        initialized = true;
    }

    /**
     * Returns false when any OPPO credential or the JPush app key is missing. On the first run it
     * only stores the fingerprint and returns false. After that it returns true when the current
     * hash is empty or differs from the stored one.
     */
    public static boolean shouldClearPluginRid(Context context) {
        String appKey = getAppKey(context);
        String appId = getAppId(context);
        String appSecret = getAppSecret(context);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            Logger.ii(TAG, "OPPOappkey 、 appid  or appSecret is empty,need not clear plugin rid");
            return false;
        }

        /**决定上报rid是否有效**/
        String jappKey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jappKey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }


        String savedFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
        // The fingerprint covers all three OPPO credentials, the JPush app key and both SDK
        // version ints, so changing any one of them produces a different hash.
        String currentFlag = JThirdPlatFormInterface.toHash(appKey + appId + appSecret + jappKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());
        if (TextUtils.isEmpty(savedFlag)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
            return false;
        } else if (TextUtils.isEmpty(currentFlag)) {
            return true;
        } else {
            // For example, if the secret changes after the fingerprint was stored, the new hash
            // differs: it replaces the stored one and true is returned once. The next call matches
            // and returns false.
            if (!TextUtils.equals(savedFlag, currentFlag)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Calls JPushInterface.isPushStopped(Context) by reflection, resolved at run time. Any
     * failure, such as a missing method or a null result that cannot be unboxed, leaves the
     * default false.
     */
    public static boolean isPushStopped(Context context) {
        boolean isPushStopped = false;
        try {
            Class<?>[] cls = new Class[1];
            cls[0] = Context.class;
            Object[] values = new Object[1];
            values[0] = context;
            Method mEnableMethod = JPushInterface.class.getDeclaredMethod("isPushStopped", cls);
            Object o = mEnableMethod.invoke(JPushInterface.class, values);
            isPushStopped = (boolean) o;
            Logger.ki(TAG, " isPushStopped:" + isPushStopped);
        } catch (Throwable throwable) {
            Logger.e(TAG, " isSupportHonorPush error:" + throwable);
        }
        return isPushStopped;
    }

    /**
     * Runs init on first use, so this can throw the RuntimeException from isOppoDevice when vendor
     * classes are missing.
     */
    public static boolean isSupported(Context context) {
        init(context);
        return supported;
    }

    /**
     * Api Bundle values are read first. Manifest meta-data is read only when all three are still
     * empty, so an api Bundle that sets just one value is not completed from the manifest.
     */
    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.w(TAG, "context was null");
            return;
        }
        try {
            try {
                if (apiConfig != null) {
                    appKey = apiConfig.getString(appKeyMetaName);
                    appId = apiConfig.getString(appIdMetaName);
                    appSecret = apiConfig.getString(appSecretMetaName);
                } else {
                    Logger.d(TAG, "NO push " + " config from api.");
                }
            } catch (Throwable th2) {
                Logger.d(TAG, "load push data defined from api error=" + th2);
            }

            if (TextUtils.isEmpty(appSecret) && TextUtils.isEmpty(appKey) && TextUtils.isEmpty(appId)) {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (ai == null) {
                    Logger.w(TAG, "metadata: Can not get metaData from ApplicationInfo");
                    return;
                }

                Bundle metadata = ai.metaData;
                if (metadata == null) {
                    Logger.d(TAG, "NO meta data defined in manifest.");
                    return;
                }
                appKey = metadata.getString(appKeyMetaName);
                appId = metadata.getString(appIdMetaName);
                appSecret = metadata.getString(appSecretMetaName);
                Logger.d(TAG, "use manifest push config");
            } else {
                Logger.d(TAG, "use api push config");
            }

            // Values of three characters or fewer count as missing, and a leading "OP-" is
            // removed. For example, "OP-abc123" becomes "abc123", "OP-x" becomes "x", and "OP-"
            // alone becomes null.
            if (TextUtils.isEmpty(appKey) || appKey.length() <= 3) {
                Logger.w(TAG, "metadata: " + appKeyMetaName + " - not defined in manifest");
                appKey = null;
            } else if (appKey.startsWith("OP-")) {
                appKey = appKey.substring(3, appKey.length());
            }
            if (TextUtils.isEmpty(appId) || appId.length() <= 3) {
                Logger.w(TAG, "metadata: " + appIdMetaName + " - not defined in manifest");
                appId = null;
            } else if (appId.startsWith("OP-")) {
                appId = appId.substring(3, appId.length());
            }
            if (TextUtils.isEmpty(appSecret) || appSecret.length() <= 3) {
                Logger.w(TAG, "metadata: " + appSecretMetaName + " - not defined in manifest");
                appSecret = null;
            } else if (appSecret.startsWith("OP-")) {
                appSecret = appSecret.substring(3, appSecret.length());
            }
        } catch (Throwable th) {
            // A failure here, for example from the package manager, keeps whatever values were
            // assigned before it.
            ErrorLogger.logException("load plugin sdk config info error:", th, TAG);
        }
        Logger.kd(TAG, appKeyMetaName + " value:" + appKey);
        Logger.kd(TAG, appIdMetaName + " value:" + appId);
        // the secret itself is kept out of the log
        Logger.kd(TAG, appSecretMetaName + " value:" + (appSecret == null ? null : "******"));
    }

}
