/*
 * Application base that owns the app's component manager and, on the first onCreate, forces the
 * singleton graph into being. The manager gets a ComponentSupplierImpl holding this application,
 * whose get() builds a SingletonCImpl around an ApplicationContextModule for it.
 */
package app.hilt.component;

import android.app.Application;

import com.weltevel.app.PlayRingApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.webview.OfflineWebEnvironment;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManagerHolder {
        public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplierImpl(this));

        public boolean injected = false;

        @Override
        public final Object generatedComponent() {
            return componentManager.generatedComponent();
        }

        @Override
        public final GeneratedComponentManager componentManager() {
            return componentManager;
        }

        @Override
        public void onCreate() {
            // The injected flag limits this block to the first call, so a repeated onCreate does
            // not run it again.
            if (!injected) {
                injected = true;
                AppEntryPoint entryPoint = (AppEntryPoint) generatedComponent();
                PlayRingApp app = (PlayRingApp) UnsafeCasts.unsafeCast(this);
                // The cast to SingletonCImpl holds because the supplier builds one; calling get()
                // creates OfflineWebEnvironment before super.onCreate runs.
                OfflineWebEnvironment environment = (OfflineWebEnvironment) ((SingletonCImpl) entryPoint).offlineWebEnvironmentProvider.get();
                app.getClass();
            }
            super.onCreate();
        }
    }
