/*
 * Starts and stops JPush for the app: start reads the privacy consent flag from the
 * push_preferences store, initialises the SDK once per instance, then launches a PushLoginTask on
 * a scope that runs on the IO dispatcher. logout drops the cached access_token and the alias
 * binding. The initialized flag is the state the two share: start sets it, a second start skips
 * SDK setup and only relaunches the login task tagged re-init, and logout touches the SDK only
 * when it is set. PushTokenRegistrar sends its request through the static HTTP_CLIENT.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import app.permission.AppLog;

import app.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.OkHttpClient;

/**
 * 推送管理器
 * <p>
 * 职责：
 * 1. 初始化 JPush SDK
 * 2. JPush 登录/登出
 * 3. 推送 Token 上报后端
 */
public final class PushManager {

    /** 全局共享的 OkHttpClient，复用连接池和线程池 */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public final Context context;

    public final CoroutineScope scope;

    public String alias;

    /** JPush SDK 是否已初始化 */
    public boolean initialized;

    public PushManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    /**
     * 启动推送：校验隐私同意 → 初始化/复用 JPush SDK
     */
    public final void start() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");

        // 隐私政策同意校验
        SharedPreferences prefs = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
        boolean agreed = prefs.getBoolean("privacy_consent", false);
        // Without stored consent the call returns before any SDK call and leaves initialized
        // false, so a later start still does the full setup.
        if (!agreed) {
            AppLog.warning("PushManager", "未同意隐私政策，跳过 JPush 初始化");
            return;
        }

        if (this.initialized) {
            CoroutineScope scope = this.scope;
            CommonUtils.launch(scope, null, 0, new PushLoginTask(this, "re-init", null), 3);
            return;
        }

        // These collection settings are applied before init, and only on the first start.
        cn.jiguang.api.utils.JCollectionAuth.setAuth(context, true);
        cn.jiguang.api.utils.JCollectionAuth.enableAutoWakeup(context, true);
        cn.jiguang.api.utils.JCollectionAuth.enableDynamicLoad(context, true);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        this.initialized = true;

        AppLog.debug("PushManager", "JPush SDK 初始化完成");
        CoroutineScope initScope = this.scope;
        CommonUtils.launch(initScope, null, 0, new PushLoginTask(this, "init", null), 3);
    }

    /**
     * 登出清理：删除 JPush alias 绑定，清空本地缓存的 access_token
     */
    public final void logout() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE)
                .edit().remove("access_token").apply();
        if (this.initialized) {
            JPushInterface.deleteAlias(context, 0);
        }
        AppLog.debug("PushManager", "JPush 登出清理完成");
    }
}
