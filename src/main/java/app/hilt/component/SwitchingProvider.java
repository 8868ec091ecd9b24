/*
 * Builds each application singleton by id: get() switches on the id given at construction and
 * constructs that one object, mostly from the application Context supplied by
 * ApplicationContextModule. Dependencies on other singletons are fetched through SingletonCImpl's
 * DoubleCheck fields rather than new providers, so every dependent shares one cached instance. Ids
 * 0 through 17 are handled, and any other id throws AssertionError.
 */
package app.hilt.component;

import android.content.Context;

import app.bridge.BridgeDependencies;
import app.bridge.DiagnosticsCollector;

import com.caltenex.ble.CRPBleClient;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import app.ble.BleManager;
import app.ble.BluetoothStateMonitor;
import app.ble.DataCollector;
import app.ble.HealthAlertChecker;

import app.health.sync.HealthDataCache;

import app.ui.main.FlagHolder;

import push.PushManager;
import push.PushState;

import app.webview.LoadModeProvider;
import app.webview.OfflinePackManager;
import app.webview.OfflineWebEnvironment;

import app.update.ApkDownloader;
import app.update.ApkInstaller;
import app.update.AppUpdateChecker;
import app.update.UpdateStateHolder;

public final class SwitchingProvider implements Provider {
    public final SingletonCImpl singletonImpl;

    /**
     * Chosen by SingletonCImpl when it wraps this provider, and must match one of the cases in
     * get().
     */
    public final int id;

    public SwitchingProvider(SingletonCImpl singletonImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Nothing is cached here; each get() constructs anew, and the DoubleCheck wrapper in
        // SingletonCImpl keeps one instance per id.
        switch (id) {
            case 0:
                return new OfflineWebEnvironment(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 1:
                return new OfflinePackManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 2:
                return new LoadModeProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            // Dependencies come from SingletonCImpl fields, and each cast must match the id that
            // field was built with. For example, pushManagerProvider holds id 8 and yields a
            // PushManager, and appUpdateCheckerProvider holds id 11 and yields an AppUpdateChecker.
            case 3:
                // Building BridgeDependencies first triggers id 4 for BleManager, which triggers
                // id 5 for CRPBleClient; DataCollector (id 6) then reuses that cached BleManager
                // along with the cached HealthDataCache from id 7.
                return new BridgeDependencies((BleManager) singletonImpl.bleManagerProvider.get(), (DataCollector) singletonImpl.dataCollectorProvider.get(), (HealthDataCache) singletonImpl.healthDataCacheProvider.get(), (PushManager) singletonImpl.pushManagerProvider.get(), (DiagnosticsCollector) singletonImpl.diagnosticsCollectorProvider.get(), (FlagHolder) singletonImpl.flagHolderProvider.get(), (AppUpdateChecker) singletonImpl.appUpdateCheckerProvider.get(), (BluetoothStateMonitor) singletonImpl.bluetoothStateMonitorProvider.get());
            case 4:
                {
                    // The client comes through bleClientProvider, so BleManager wraps the cached
                    // CRPBleClient, and context is set on the new manager after construction,
                    // before it is returned.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule);
                    CRPBleClient client = (CRPBleClient) singletonImpl.bleClientProvider.get();
                    BleManager commandManager = new BleManager(client);
                    commandManager.context = context;
                    return commandManager;
                }
            case 5:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule);
                    // The BLE client is made by its static create factory from the application
                    // Context rather than by a constructor.
                    CRPBleClient client = CRPBleClient.create(context);
                    return client;
                }
            case 6:
                return new DataCollector((BleManager) singletonImpl.bleManagerProvider.get(), (HealthDataCache) singletonImpl.healthDataCacheProvider.get());
            case 7:
                return new HealthDataCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 8:
                return new PushManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 9:
                // DiagnosticsCollector shares BleManager and HealthDataCache with DataCollector
                // and BridgeDependencies, since all read the same cached providers.
                return new DiagnosticsCollector(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), (BleManager) singletonImpl.bleManagerProvider.get(), (HealthDataCache) singletonImpl.healthDataCacheProvider.get());
            case 10:
                // FlagHolder, like UpdateStateHolder for id 17, needs no Context or other
                // dependency.
                return new FlagHolder();
            case 11:
                return new AppUpdateChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 12:
                return new BluetoothStateMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 13:
                // PushState comes from pushStateProvider, which holds id 14.
                return new HealthAlertChecker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule), (BleManager) singletonImpl.bleManagerProvider.get(), (PushState) singletonImpl.pushStateProvider.get());
            case 14:
                return new PushState(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 15:
                return new ApkDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 16:
                return new ApkInstaller(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule));
            case 17:
                return new UpdateStateHolder();
            default:
                // Reached only when the constructor got an id outside 0 to 17; the error carries
                // that id.
                throw new AssertionError(id);
        }
    }
}
