package app.ui.main;

import android.os.Bundle;

import com.weltevel.app.ui.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Activity 的 Hilt 基类：懒加载 {@link ActivityComponentManager}，并管理 {@link SavedStateHandleHolder} 的生命周期。
 */
public abstract class HiltActivityBase extends g.n_2
        implements GeneratedComponentManagerHolder {

    /** Hilt 组件管理器，用 double-checked locking 懒加载。 */
    public volatile ActivityComponentManager componentManagerInstance;

    /** Hilt SavedStateHandle 生命周期管理所需的持有者，onCreate 中赋值。 */
    public SavedStateHandleHolder savedStateHolder;

    /** 组件懒加载用的锁对象。 */
    public final Object componentLock;

    public boolean injected;

    public HiltActivityBase() {
        MainActivity activity;
        // 注册 "androidx:appcompat" 状态提供者与 context 可用监听
        e.b.c("androidx:appcompat", new g.l_2(activity = (MainActivity) this));
        l(new g.m_2(activity, 0));
        componentLock = new Object();
        injected = false;
        l(new g.m_2(activity, 1));
    }

    /** 懒加载 ActivityComponentManager 的线程安全入口。 */
    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager. The second check inside the lock stops two threads from each creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application 是 GeneratedComponentManager 时才取 SavedStateHandleHolder，失效时补上 extras
        if (getApplication() instanceof GeneratedComponentManager) {
            // Only reached when the Application is a GeneratedComponentManager, so
            // savedStateHolder stays null otherwise.
            savedStateHolder = componentManager().getSavedStateHandleHolder();
            // A holder that reports itself invalid is given extras from d() before use.
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(d());
            }
        }
    }

    /** 销毁时清理 SavedStateHandleHolder。 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        // Null when onCreate skipped the Hilt branch, or when onCreate never ran.
        if (holder != null) {
            holder.clear();
        }
    }
}
