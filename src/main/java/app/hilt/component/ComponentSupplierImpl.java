package app.hilt.component;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import b6.t_2;
import util.PushLog;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import app.util.OnCompleteListener;
import app.util.Task;

/**
 * target holds a different type depending on how the object was made, and each method casts it to
 * the type it needs: a ContentResolver for a(), a CountDownLatch for onComplete(), a Task for setResult
 * and setFailure, a p5.b_2 for both stat reports, and a GeneratedApplication for get(). Calling a
 * method that does not fit the construction throws ClassCastException.
 */
public class ComponentSupplierImpl implements b6.n_2, OnCompleteListener, ComponentSupplier {
    public Object target;

    public AccessibilityNodeInfoCompat getDefaultIcon(int index) {
        return null;
    }

    public AccessibilityNodeInfoCompat getDefaultItem(int index) {
        return null;
    }

    public boolean onTransactCall(int index, int action, Bundle bundle) {
        return false;
    }

    /**
     * target becomes a ContentResolver only after c(Context) returns true. Read errors are logged,
     * and the method returns null.
     */
    @Override
    public String a() {
        try {
            return Settings.System.getString((ContentResolver) this.target, "com.vivo.push.cur_pkg");
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.error("SettingsCache", "getString error by ".concat("com.vivo.push.cur_pkg"));
            return null;
        }
    }

    @Override
    public void onComplete(Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    public ComponentSupplierImpl(Object obj) {
        this.target = obj;
    }


    /**
     * This constructor leaves target null.
     */
    public ComponentSupplierImpl(int first, int second) {
    }

    /**
     * When t_2.c() is false, target stays unchanged.
     */
    @Override
    public boolean c(Context context) {
        if (!t_2.c()) {
            return false;
        }
        this.target = context.getContentResolver();
        return true;
    }

    /**
     * The first completion wins. Once task.complete is true, later setFailure or setResult calls
     * change nothing. Threads waiting on task.lock are woken before task.notifyListeners() runs,
     * and both steps happen under that lock.
     */
    public void setFailure(Exception exc) {
        Task task = (Task) this.target;
        synchronized (task.lock) {
            boolean completed = task.complete;
            if (!completed) {
                task.complete = true;
                task.exception = exc;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public void setResult(Object obj) {
        Task task = (Task) this.target;
        synchronized (task.lock) {
            boolean completed = task.complete;
            if (!completed) {
                task.complete = true;
                task.result = obj;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    /**
     * manager.i is computed once and then reused, except while manager.d is null. For example,
     * 1340 and 1400 send the report, while 1339 and 1341 only log.
     */
    public void reportArrivedStat() {
        long engineVersion;
        l5.i_2 manager = l5.i_2.c();
        if (manager.d != null) {
            if (manager.i == null) {
                String[] ignored = b6.j_2.a;
                String pushPackage = b6.b_2.d(manager.d);
                // An empty package is stored as -1, so the lookup is not retried and no report
                // follows.
                if (TextUtils.isEmpty(pushPackage)) {
                    PushLog.debug("Utility", "systemPushPkgName is null");
                    manager.i = -1L;
                } else {
                    manager.i = b6.j_2.a(manager.d, pushPackage);
                }
            }
            engineVersion = manager.i;
        } else {
            engineVersion = -1L;
        }
        if (engineVersion >= 1400 || engineVersion == 1340) {
            HashMap hashMap = new HashMap();
            hashMap.put("srt", "1");
            hashMap.put("message_id", String.valueOf(((p5.b_2) this.target).b.f));
            String appId = ((w5.d_2) t5.a_2.a.d()).a();
            if (!TextUtils.isEmpty(appId)) {
                hashMap.put("app_id", appId);
            }
            hashMap.put("type", "1");
            hashMap.put("dtp", "1");
            u3.k_2.d(6L, hashMap);
            return;
        }
        PushLog.error("OnNotificationArrivedTask", "引擎版本太低，不支持正向展示功能，pushEngineSDKVersion：" + engineVersion);
    }

    public void reportMessageStat() {
        HashMap hashMap = new HashMap();
        hashMap.put("messageID", String.valueOf(((p5.b_2) this.target).b.f));
        String appId = ((w5.d_2) t5.a_2.a.d()).a();
        if (!TextUtils.isEmpty(appId)) {
            hashMap.put("remoteAppId", appId);
        }
        u3.k_2.d(2122L, hashMap);
    }

    public ComponentSupplierImpl() {
        this.target = new j0.q_2(this);
    }

    @Override
    public Object get() {
        return new SingletonCImpl(new ApplicationContextModule((GeneratedApplication) this.target));
    }

    /**
     * kind 1 gives a Task, kind 4 gives an f5.b_2(20), and any other value gives a
     * CountDownLatch with a count of one.
     */
    public ComponentSupplierImpl(int kind) {
        if (kind != 1) {
            if (kind != 4) {
                this.target = new CountDownLatch(1);
                return;
            }
            this.target = new f5.b_2(20);
            return;
        }
        this.target = new Task();
    }
}
