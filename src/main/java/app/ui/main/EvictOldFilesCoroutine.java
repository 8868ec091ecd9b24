package app.ui.main;

import app.health.sync.HealthDataCache;

import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import j7.b0_2;

import java.util.List;

import z6.p_2;

/**
 * 清理健康数据缓存中过期文件的协程体。
 */
public final class EvictOldFilesCoroutine extends s6.g_2 implements p_2 {
    public Object scope;
    public final MainActivity activity;

    public EvictOldFilesCoroutine(MainActivity activity, q6.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final q6.e_2 create(Object obj, q6.e_2 continuation) {
        EvictOldFilesCoroutine coroutine = new EvictOldFilesCoroutine(activity, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body synchronously to completion and always returns Unit. The body never
        // suspends.
        EvictOldFilesCoroutine coroutine = (EvictOldFilesCoroutine) create((b0_2) coroutineScope, (q6.e_2) continuation);
        m6.l_2 unit = m6.l_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x3.b_2.W(result);
        b0_2 coroutineScope = (b0_2) this.scope;
        MainActivity activity = this.activity;
        Object evictResult;
        // Works like runCatching: a thrown Throwable becomes a failure value and is not
        // propagated.
        try {
            HealthDataCache cache = activity.healthDataCache;
            if (cache == null) {
                // A missing cache throws inside the try, so it is logged as a failure rather than
                // crashing the coroutine.
                d4.p_2.K("healthDataCache");
                throw null;
            }
            evictResult = HealthDataCache.evictStaleCache(cache);
        } catch (Throwable t) {
            evictResult = x3.b_2.s(t);
        }

        // Any value that is not m6.f_2 is cast to a List<String> of evicted keys. An empty list
        // logs nothing.
        if (!(evictResult instanceof m6.f_2)) {
            List<String> evictedKeys = (List<String>) evictResult;
            if (!evictedKeys.isEmpty()) {
                AppLog.debug("MainActivity", "evictOldFiles: 清理 " + evictedKeys.size() + " 个过期文件");
            }
        }

        // Null on success, so only a failure reaches the warning.
        Throwable failure = m6.g_2.a(evictResult);
        if (failure != null) {
            AppLog.warning("MainActivity", "evictOldFiles 失败: " + failure.getMessage());
        }
        return m6.l_2.a;
    }
}
