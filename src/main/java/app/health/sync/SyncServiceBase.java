/*
 * Base for the sync service that provides its Hilt component and injects its Bluetooth and data
 * collection dependencies. The component manager is created lazily under a lock. onCreate pulls
 * three singletons from the component's providers and assigns them to the DataSyncService fields
 * before the lifecycle superclass runs its own creation.
 */
package app.health.sync;

import androidx.lifecycle.LifecycleService;

import app.ble.BleManager;
import app.ble.BluetoothStateMonitor;
import app.ble.DataCollector;

import app.hilt.component.ServiceCImpl;
import app.hilt.component.SingletonCImpl;

import com.weltevel.app.sync.DataSyncService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SyncServiceBase extends LifecycleService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked creation: the volatile field lets the unlocked read see a fully built
        // manager. The second check inside the lock keeps two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run once per instance even if onCreate is reached again.
        if (!this.injected) {
            this.injected = true;
            SyncEntryPoint entryPoint = (SyncEntryPoint) this.generatedComponent();
            DataSyncService syncService = (DataSyncService) UnsafeCasts.unsafeCast(this);

            ServiceCImpl serviceImpl = (ServiceCImpl) entryPoint;
            SingletonCImpl singletonImpl = serviceImpl.singletonImpl;

            syncService.bleManager = (BleManager) singletonImpl.bleManagerProvider.get();
            syncService.dataCollector = (DataCollector) singletonImpl.dataCollectorProvider.get();
            syncService.bluetoothMonitor = (BluetoothStateMonitor) singletonImpl.bluetoothStateMonitorProvider.get();
        }
        super.onCreate();
    }
}
