package cn.jpush.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the JPush SDK's JCore access: app key from the manifest, SDK versions, package info. */
public class JCoreHelper {
    public static String getAppKey(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null ? meta.getString("JPUSH_APPKEY") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getJCoreSDKVersionInt() {
        return 400;
    }

    public static int getJPushSDKVersionInt() {
        return 510;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
