/*
 * Lazily creates one ServiceComponentManager per service instance. On the first onCreate it pulls
 * the downloader and update-state holder from the singleton component into the fields of the
 * concrete ApkDownloadService, before calling Service.onCreate. The instance must really be an
 * ApkDownloadService, or the casts in onCreate fail.
 */
package app.update;

import android.app.Service;

import com.weltevel.app.update.ApkDownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.hilt.component.ServiceCImpl;
import app.hilt.component.SingletonCImpl;

/**
 * Generated class from Hilt Android. Do not modify.
 */
public abstract class ApkDownloadServiceBase extends Service implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() { return componentManager().generatedComponent(); }

    /**
     * Double-checked locking: once the manager is set, the volatile read skips the lock, and the
     * second check inside the lock stops two racing threads from each building a manager.
     */
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) { componentManager = new ServiceComponentManager(this); }
            }
        }
        return componentManager;
    }

    @Override
    public final void onCreate() {
        // The flag limits injection to one run, even if onCreate were entered again.
        if (!injected) {
            injected = true;
            ApkDownloadServiceEntryPoint entryPoint = (ApkDownloadServiceEntryPoint) generatedComponent();
            ApkDownloadService service = (ApkDownloadService) UnsafeCasts.unsafeCast(this);
            SingletonCImpl singleton = ((ServiceCImpl) entryPoint).singletonImpl;
            service.downloader = (ApkDownloader) singleton.apkDownloaderProvider.get();
            service.stateHolder = (UpdateStateHolder) singleton.updateStateHolderProvider.get();
        }
        super.onCreate();
    }
}
