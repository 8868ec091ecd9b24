/*
 * Base activity that wires Hilt injection into the androidx lifecycle. The constructor registers
 * context-available listeners: the first consumes the restored appcompat state, and the second
 * calls inject, which gets the activity component through componentManager and fills
 * MainActivity's fields. onCreate then fetches the SavedStateHandleHolder, and onDestroy clears
 * it.
 */
package app.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltevel.app.ui.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Activity 的 Hilt 基类：懒加载 {@link ActivityComponentManager}，并管理 {@link SavedStateHandleHolder} 的生命周期。
 */
public abstract class HiltActivityBase extends AppCompatActivity
        implements GeneratedComponentManagerHolder {

    /** Hilt 组件管理器，用 double-checked locking 懒加载。 */
    public volatile ActivityComponentManager componentManagerInstance;

    /** Hilt SavedStateHandle 生命周期管理所需的持有者，onCreate 中赋值。 */
    public SavedStateHandleHolder savedStateHolder;

    /** 组件懒加载用的锁对象。 */
    public final Object componentLock;

    /**
     * Set before the injection call, so inject does its work at most once even if it is called
     * again.
     */
    public boolean injected;

    public HiltActivityBase() {
        MainActivity activity;
        // 注册 "androidx:appcompat" 状态提供者与 context 可用监听
        activity = (MainActivity) this;
        getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat", Bundle::new);
        addOnContextAvailableListener(context -> activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
        componentLock = new Object();
        injected = false;
        // Registered after the state listener, so injection runs after the appcompat state has
        // been consumed.
        addOnContextAvailableListener(context -> activity.inject());
    }

    /** 在 onCreate 之前由 context 可用监听调用：从 Hilt 组件注入 MainActivity 的字段，只做一次。 */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ActivityEntryPoint) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /** 懒加载 ActivityComponentManager 的线程安全入口。 */
    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field publishes the manager to other threads, and
        // the second check inside the lock keeps two threads from each creating one.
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
        // Must come first, because the context-available listeners, and with them injection, fire
        // inside super.onCreate before the component manager is used below.
        super.onCreate(savedInstanceState);

        // Application 是 GeneratedComponentManager 时才取 SavedStateHandleHolder，失效时补上 extras
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /** 销毁时清理 SavedStateHandleHolder。 */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        // The holder stays null when the application is not a GeneratedComponentManager, hence the
        // check.
        if (holder != null) {
            holder.clear();
        }
    }
}
