/*
 * Builds the per-activity component from the application-wide SingletonCImpl and the
 * ActivityRetainedCImpl above it. It fills MainActivity's injected fields from singleton providers
 * and creates child builders for view and fragment components, handing each the same three
 * components so children can reach every level. No view models are registered: the key set is
 * empty, and the factory factory is built from an empty set with a fresh
 * ViewModelComponentBuilderImpl.
 */
package app.hilt.component;

import app.push2.JobScheduler;
import app.ble.HealthAlertChecker;
import app.bridge.BridgeDependencies;
import app.health.sync.HealthDataCache;
import app.update.ApkDownloader;
import app.update.ApkInstaller;
import app.update.AppUpdateChecker;
import app.update.UpdateStateHolder;
import app.webview.LoadModeProvider;
import app.webview.OfflinePackManager;
import app.webview.OfflineWebEnvironment;

import com.weltevel.app.ui.MainActivity;

import connect.ConnectStats;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;
import java.util.Set;

import push.PushManager;

public final class ActivityComponentImpl
    extends ActivityComponentBase {

  public final ActivityComponentImpl componentImpl = this;

  public final SingletonCImpl singletonImpl;

  public final ActivityRetainedCImpl retainedImpl;

  /**
   * Both parents are kept for the life of this component and passed on to every child builder
   * below.
   */
  public ActivityComponentImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }

  /**
   * Sets MainActivity's fields from the singleton providers; each provider builds its object once.
   */
  @Override
  public final void injectMainActivity(MainActivity instance) {
    instance.offlineWebEnvironment = (OfflineWebEnvironment) singletonImpl.offlineWebEnvironmentProvider.get();
    instance.offlinePackManager = (OfflinePackManager) singletonImpl.offlinePackManagerProvider.get();
    instance.h5LoadModeStore = (LoadModeProvider) singletonImpl.loadModeProviderProvider.get();
    // Getting BridgeDependencies first builds and caches BleManager, DataCollector,
    // HealthDataCache, PushManager and the rest inside SwitchingProvider, so the following lines
    // receive those same cached instances rather than new ones.
    instance.bridgeRegistry = (BridgeDependencies) singletonImpl.bridgeDependenciesProvider.get();
    instance.healthDataCache = (HealthDataCache) singletonImpl.healthDataCacheProvider.get();
    instance.pushManager = (PushManager) singletonImpl.pushManagerProvider.get();
    instance.appUpdateChecker = (AppUpdateChecker) singletonImpl.appUpdateCheckerProvider.get();
    instance.alertChecker = (HealthAlertChecker) singletonImpl.healthAlertCheckerProvider.get();
    instance.apkDownloader = (ApkDownloader) singletonImpl.apkDownloaderProvider.get();
    instance.apkInstaller = (ApkInstaller) singletonImpl.apkInstallerProvider.get();
    instance.updateStateHolder = (UpdateStateHolder) singletonImpl.updateStateHolderProvider.get();
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // Each call returns a new ConnectStats that carries the singleton, retained and activity
    // components, with 0 as the last argument.
    return new ConnectStats(singletonImpl, retainedImpl, componentImpl, 0);
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Each call returns a new JobScheduler built from the same three components, again with 0 as
    // the last argument.
    return new JobScheduler(singletonImpl, retainedImpl, componentImpl, 0);
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A new builder on each call; its build() needs a SavedStateHandle and a ViewModelLifecycle
    // set first.
    return new ViewModelComponentBuilderImpl();
  }

  @Override
  public final Set getViewModelKeys() {
    return Collections.<String>emptySet();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Uses an empty key set, matching getViewModelKeys, plus a new ViewModelComponentBuilderImpl;
    // each call returns a new factory factory.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptySet(), new ViewModelComponentBuilderImpl());
  }
}
