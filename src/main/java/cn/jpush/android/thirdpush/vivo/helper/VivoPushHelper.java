/*
 * Decides whether vivo push can run on this device, loads the vivo app key and id, and configures
 * the vendor client. It reports status codes and registration tokens to the JPush core through
 * JThirdPlatFormInterface. All state is static: init runs detection once, and the getters load and
 * cache the credentials lazily. register stores the api Bundle, loads the credentials, and
 * installs a vendor config and a state listener. getRegId, separately, requests the id on the
 * vendor thread pool, and its callback reports the token through reportToken. Credentials taken
 * from the api Bundle are also copied into a private SharedPreferences file.
 */
package cn.jpush.android.thirdpush.vivo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import callback.VivoCallback;

import capability.Capabilities;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import java.lang.reflect.Method;

import logging.ErrorLogger;

import org.json.JSONObject;

import receiver.VivoPushReceiver;

import setting.PushSetting;

import client.PushClientManager;
import vivoclient.RegIdRequest;
import vivoclient.StateListener;
import vivoclient.VivoPushConfig;
import vivoclient.VivoPushManager;

import util.PushLog;
import vivoutil.ThreadPool;

public abstract class VivoPushHelper {


    /**
     * sdk版本
     */
    public static String getVersionString(Context context) {
        // Both halves repeat the same support check. The result is "513_513" when the vendor
        // manager reports support and "null_null" when it does not, and any exception gives an
        // empty string.
        try {
            return (VivoPushManager.getInstance(context).isSupported() ? "513" : null) + "_"
                    + (VivoPushManager.getInstance(context).isSupported() ? "513" : null);
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Set after the first init call with a non-null context, so detection runs only once.
     */
    private static boolean initialized;

    /**
     * Set to true only by init when checkPushSupport passes; nothing in this class resets it.
     */
    private static boolean supported;

    private static String appKey;

    private static String appId;

    /**
     * The Bundle given to register. Each register call replaces it, even with null, and loadConfig
     * prefers it over manifest meta-data.
     */
    private static Bundle apiConfig;

    private static final String TAG = "VivoPushHelper";


    public static void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }
        // A failing read of MANUFACTURER falls back to an empty string. That value fails the vivo
        // comparison, so supported stays false.
        String curManufacturer;
        try {
            curManufacturer = Build.MANUFACTURER;
        } catch (Throwable throwable) {
            ErrorLogger.logFailure("get MANUFACTURER failed - error:", throwable, TAG);
            curManufacturer = "";
        }
        // equalsIgnoreCase accepts "vivo" in any casing, and a null manufacturer simply does not
        // match.
        if ("VIVO".equalsIgnoreCase(curManufacturer)) {
            if (checkPushSupport(context)) {
                supported = true;
            }
        }

        Logger.kd(TAG, (supported ? "support " : "not support ") + "VIVO");
        initialized = true;
    }


    /**
     * 判断是否是vivo平台，
     */
    private static boolean checkPushSupport(Context context) {
        try {
            // Three checks must all pass: the vendor manager's support flag, the client manager's
            // own check (its result is stored in the manager's supported field), and an enabled
            // manifest receiver. A client manager with no context falls through to false.
            if (VivoPushManager.getInstance(context).isSupported()) {
                PushClientManager clientManager = PushClientManager.getInstance();
                if (clientManager.context == null) {
                    PushLog.print("PushClientManager", "support:context is null");
                } else if (clientManager.supported = clientManager.checkSupport()) {
                    // the support check result is cached on the client manager
                    return hasReceiverComponent(context);
                }
            }
            Logger.kd(TAG, "should not Use Vivo Push");
            return false;

        } catch (Throwable t) {
            // Any Throwable, including a vendor class that can't be loaded, becomes a
            // RuntimeException. init, isSupported and register's init call propagate it.
            Logger.ke(TAG, "Please check *.jar files your project depends on, can't load class - " + "com.vivo.push.PushClient" + " \nerror:" + t);
            throw new RuntimeException("Please check *.jar files your project depends on.", t);
        }
    }

    private static boolean hasReceiverComponent(Context context) {
        // Searches only the app's own package, so the receiver must be declared in the app's
        // manifest.
        ActivityInfo info = findReceiver(context, context.getPackageName(), VivoPushReceiver.class);
        if (info != null) {
            Logger.d(TAG, "found receiver:" + info.name);
            return true;
        } else {
            Logger.ww(TAG, "AndroidManifest.xml missing receiver extends vivo's OpenClientPushMessageReceiver");
            return false;
        }
    }

    /**
     * 查询manifest配置的vivo服务点receiver
     */
    private static ActivityInfo findReceiver(Context context, String packageName, Class cls) {
        // Returns the first enabled receiver whose class is cls or a subclass of it. It returns
        // null for invalid arguments, no receivers, no match, or any failure, which is only
        // logged.
        if (context != null && !TextUtils.isEmpty(packageName) && cls != null) {
            try {
                PackageInfo packageInfo = JCoreHelper.getPackageInfo(context, packageName,
                        PackageManager.GET_RECEIVERS);

                if (packageInfo == null || packageInfo.receivers == null || packageInfo.receivers.length == 0) {
                    return null;
                }

                for (ActivityInfo info : packageInfo.receivers) {
                    try {
                        // Loads the class without initializing it, through cls's class loader. A
                        // receiver class that can't be loaded is skipped.
                        Class<?> receiverClass = Class.forName(info.name, false, cls.getClassLoader());
                        if (cls.isAssignableFrom(receiverClass) && info.enabled) {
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
     * 初始化
     */
    public static void register(Context context, Bundle apiConfig) {
        init(context);
        try {
            // The Bundle is replaced before loadConfig, so this call's api credentials take effect
            // right away.
            VivoPushHelper.apiConfig = apiConfig;
            loadConfig(context);
            // The getters return the values loadConfig just set, reloading only if a value is
            // still empty.
            String vivoAppKey = getAppKey(context);
            String vivoAppId = getAppId(context);
            Logger.d(TAG, "vivoAppKey:" + vivoAppKey + ",vivoAppId:" + vivoAppId);
            // Both values are required; if either is missing, code j10000 is reported and the
            // vendor client is left unconfigured.
            if (TextUtils.isEmpty(vivoAppKey) || TextUtils.isEmpty(vivoAppId)) {
                sendException(context, "j10000");
                Logger.ke(TAG, "vivo sdk appkey or appid was empty,please check your manifest config");
                return;
            }
            VivoPushConfig config = new VivoPushConfig();
            config.enablePush = true;
            config.debugMode = false;

            config.enablePush = true;
            config.debugMode = false;
            VivoPushManager.getInstance(context).setConfig(config);
            // Each state change is logged, but it is reported as a code only from the main
            // process; other processes of the app only log it.
            VivoPushManager.getInstance(context).setStateListener(new StateListener() {
                @Override
                public void onStateChanged(int i) {
                    Logger.kd(TAG, "register state:" + i);
                    if (!isPushEnabled(context)) {
                        return;
                    }
                    sendException(context, String.valueOf(i));
                }
            });
        } catch (Throwable throwable) {
            // Any failure while configuring is reported as code j10001 and does not reach the
            // caller.
            sendException(context, "j10001");
            Logger.ee(TAG, "register error#" + throwable);
        }

    }

    public static boolean isPushEnabled(Context context) {
        // Counts as enabled when running in the main process, which includes the fallback to true
        // when the process name can't be read.
        return isMainProcess(context);
    }

    /**
     * Sends a code to the JPush core as action_send_exception, with extra JSON holding rom_type 5,
     * the plugin version and getVersionString. Every Throwable is swallowed.
     */
    public static void sendException(Context context, String code) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rom_type", String.valueOf(5));
            jsonObject.put("plugin_sdk_ver", "6.1.0");
            jsonObject.put("vendor_sdk_ver", getVersionString(context));
            bundle.putString("extra", jsonObject.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", bundle);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Hands the token to the JPush core through action_rregister_ttoken, with platform 5 and the
     * VoIP status. The VoIP lookup can call init on its first use.
     */
    public static void reportToken(String regId, Context context) {
        Bundle reportBundle = new Bundle();
        reportBundle.putString("token", regId);
        reportBundle.putByte("platform", (byte) 5);
        reportBundle.putInt("voip_status", VivoPushHelper.getVoipSupportStatus(context));
        JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", reportBundle);
    }


    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            loadConfig(context);
        }
        return appId;
    }


    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            loadConfig(context);
        }
        return appKey;
    }

    /**
     * Platform id 5, the same value sent as rom_type and as platform in reportToken.
     */
    public static byte getRomType(Context context) {
        return 5;
    }

    /**
     * Always returns null; the id arrives asynchronously through the callback. On success the
     * callback reports code "0" and the token, and on failure it reports the vendor's code.
     */
    public static String getRegId(final Context context) {
        try {
            // The callback uses the application context because it can run after getRegId has
            // returned.
            Context appcontext = context.getApplicationContext();
            VivoPushManager vivoPushManager = VivoPushManager.getInstance(context);
            VivoCallback vivoCallback = new VivoCallback() {

                public void handleSuccess(String regId) {
                    VivoPushHelper.sendException(appcontext, "0");
                    Logger.kd(TAG, "getRegId Vivo success token:" + regId);
                    VivoPushHelper.reportToken(regId, appcontext);
                }

                public void handleFailure(Integer integer) {
                    VivoPushHelper.sendException(appcontext, integer + "");
                    Logger.kd(TAG, "getRegId Vivo failed code=" + integer);
                }

                // The vendor passes untyped results: failures are cast to Integer and successes to
                // String.
                @Override
                public void onFail(Object o) {
                    handleFailure((Integer) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }
            };
            if (!vivoPushManager.isSupported()) {
                // An unsupported manager fails at once on the calling thread with code 104, so
                // nothing is queued.
                vivoCallback.onFail(104);
            } else {
                // The request runs on the vendor thread pool, so the callback and its reports
                // happen on a pool thread.
                ThreadPool.executor.execute(new RegIdRequest(vivoPushManager, 0, vivoCallback));
            }
            Logger.kd(TAG, "VIVO regId:" + null);
        } catch (Throwable throwable) {
            Logger.kw(TAG, "get Token error#" + throwable);
        }

        return null;
    }

    /**
     * Returns 1 when the device or the vendor manager is unsupported, 2 when
     * capabilities.query(524288) returns 0, and 1 for any other query result. It returns 0 when
     * anything throws, including a capabilities object that is not a Capabilities.
     */
    public static int getVoipSupportStatus(Context context) {
        if (!isSupported(context)) {
            return 1;
        }
        try {
            boolean supported;
            VivoPushManager pushManager = VivoPushManager.getInstance(context);
            if (pushManager.isSupported()) {
                PushSetting pushSetting = PushSetting.setting;
                Capabilities capabilities = (Capabilities) pushSetting.capabilities;
                int supportedType = capabilities.query(524288);
                if (supportedType == 0) {
                    supported = true;
                } else {
                    supported = false;
                }
            } else {
                supported = false;
            }
            Logger.kd(TAG, "vivo VoIP support status: " + supported);
            return supported ? 2 : 1;
        } catch (Throwable th) {
            ErrorLogger.logWithDetail(th, new StringBuilder("getVoipSupportStatus error: "), TAG);
            return 0;
        }
    }

    /**
     * Reads the current process name by reflecting on AndroidUtil.getCurProcessName and compares
     * it with the package name, which by default is the main process's name. Any failure keeps the
     * default of true.
     */
    private static boolean isMainProcess(Context context) {
        boolean isMain = true;
        try {
            Class<?>[] parameterTypes = new Class[1];
            parameterTypes[0] = Context.class;
            Object[] execParams = new Object[1];
            execParams[0] = context;
            Class<?> aClass = Class.forName("cn.jpush.android.util.AndroidUtil");
            Method m = aClass.getDeclaredMethod("getCurProcessName", parameterTypes);
            String cur = (String) m.invoke(aClass, execParams);
            isMain = TextUtils.equals(cur, context.getPackageName());
        } catch (Throwable throwable) {
        }
        return isMain;
    }


    /**
     * Returns false when the vivo key or id or the JPush app key is missing. On the first run it
     * only stores the fingerprint and returns false. After that it returns true when the current
     * hash is empty or differs from the stored one, and it stores the new hash when they differ.
     */
    public static boolean shouldClearPluginRid(Context context) {

        String appKey = getAppKey(context);
        String appId = getAppId(context);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.ii(TAG, "VIVOappkey or appid is empty,need not clear plugin rid");
            return false;
        }

        /**决定上报rid是否有效**/
        String jappKey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jappKey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }


        String savedFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
        // Unlike the OPPO fingerprint, this one has no secret: it covers the vivo key and id, the
        // JPush app key and both SDK version ints. Changing the vivo app id, for instance, yields
        // a new hash and one true result.
        String currentFlag = JThirdPlatFormInterface.toHash(appKey + appId + jappKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());
        if (TextUtils.isEmpty(savedFlag)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
            return false;
        } else if (TextUtils.isEmpty(currentFlag)) {
            return true;
        } else {
            if (!TextUtils.equals(savedFlag, currentFlag)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
                return true;
            } else {
                return false;
            }
        }

    }


    public static boolean isSupported(Context context) {
        init(context);
        return supported;
    }

    /**
     * Api values are used only when both key and id are present; they are then saved to
     * preferences and the method returns early. Otherwise the manifest meta-data overwrites both
     * fields, even if the api Bundle supplied one of them.
     */
    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.w(TAG, "context was null");
            return;
        }
        try {
            if (apiConfig != null) {
                appKey = apiConfig.getString("VIVO_APPKEY");
                appId = apiConfig.getString("VIVO_APPID");
                if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
                    Logger.d(TAG, "use config data, appkey: " + appKey + ", appid: " + appId);
                    // 保存到SP文件
                    saveConfigToPrefs(context);
                    return;
                }
            }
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
            appKey = metadata.getString("com.vivo.push.api_key");
            // The id is read as an Object and converted with String.valueOf, so a numeric
            // meta-data value such as 12345 becomes "12345"; getString would return null for a
            // non-String value.
            Object appIdObj = metadata.get("com.vivo.push.app_id");
            appId = appIdObj != null ? String.valueOf(appIdObj) : null;
            if (TextUtils.isEmpty(appKey)) {
                Logger.w(TAG, "metadata: " + "com.vivo.push.api_key" + " - not defined in manifest");
                appKey = null;
            }
            if (TextUtils.isEmpty(appId)) {
                Logger.w(TAG, "metadata: " + "com.vivo.push.app_id" + " - not defined in manifest");
                appId = null;
            }
        } catch (Throwable th) {
            ErrorLogger.logException("load plugin sdk config info error:", th, TAG);
        }
        Logger.kd(TAG, "com.vivo.push.api_key" + " value:" + appKey);
        Logger.kd(TAG, "com.vivo.push.app_id" + " value:" + appId);
    }

    private static void saveConfigToPrefs(Context context) {
        // Skips writing unless both values are present, so no partial configuration is stored.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            return;
        }

        // Each value is written under three different key names in one private preferences file,
        // so a reader that uses any of those names sees the same key and id.
        SharedPreferences sp = context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor config_edit = sp.edit();
            if (config_edit != null) {
                config_edit.putString("APP_APIKEY", appKey);
                config_edit.putString("APP_APPID", appId);

                // apiKey和appid复用一份
                config_edit.putString("com.vivo.push.api_key", appKey);
                config_edit.putString("com.vivo.push.app_id", appId);
                config_edit.putString("api_key", appKey);
                config_edit.putString("app_id", appId);

                // commit writes synchronously, so the values are stored before loadConfig returns.
                config_edit.commit();
                Logger.d(TAG, "update appkey config success");
            }
        }

    }

}
