/*
 * Application-wide component that owns one caching provider per singleton. Each provider is a
 * SwitchingProvider tagged with an id and wrapped in DoubleCheck, so the first get() builds the
 * object and later calls return it. Providers reach other singletons by reading this class's
 * fields, and child components come from the retained and service builders, which receive this
 * instance.
 */
package app.hilt.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

import service.ServiceComponentBuilderImpl;

public final class SingletonCImpl
    extends SingletonComponentBase {

  /**
   * A field initializer runs before the constructor body, so this is already set when it is handed
   * to each SwitchingProvider below.
   */
  public final SingletonCImpl componentImpl = this;

  public final ApplicationContextModule applicationContextModule;

  public final Provider pushManagerProvider;

  public final Provider healthAlertCheckerProvider;

  public final Provider bleClientProvider;

  public final Provider bleManagerProvider;

  public final Provider appUpdateCheckerProvider;

  public final Provider updateStateHolderProvider;

  public final Provider flagHolderProvider;

  public final Provider apkInstallerProvider;

  public final Provider dataCollectorProvider;

  public final Provider healthDataCacheProvider;

  public final Provider apkDownloaderProvider;

  public final Provider bridgeDependenciesProvider;

  public final Provider pushStateProvider;

  public final Provider diagnosticsCollectorProvider;

  public final Provider bluetoothStateMonitorProvider;

  public final Provider offlineWebEnvironmentProvider;

  public final Provider offlinePackManagerProvider;

  public final Provider loadModeProviderProvider;

  public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // The order does not follow dependencies, for example id 5 before id 4 and
    // bridgeDependenciesProvider near the end; this works because a SwitchingProvider reads other
    // fields only inside get(), which must not run before the constructor finishes.
    this.offlineWebEnvironmentProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 0));
    this.offlinePackManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 1));
    this.loadModeProviderProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 2));
    this.bleClientProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 5));
    this.bleManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 4));
    this.healthDataCacheProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 7));
    this.dataCollectorProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 6));
    this.pushManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 8));
    this.diagnosticsCollectorProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 9));
    this.flagHolderProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 10));
    this.appUpdateCheckerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 11));
    this.bluetoothStateMonitorProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 12));
    this.bridgeDependenciesProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 3));
    this.pushStateProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 14));
    this.healthAlertCheckerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 13));
    this.apkDownloaderProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 15));
    this.apkInstallerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 16));
    this.updateStateHolderProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 17));
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new retained-component builder tied to this singleton.
    return new ActivityRetainedCBuilder(componentImpl);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    // The builder receives this component through its field rather than a constructor argument.
    ServiceComponentBuilderImpl builder = new ServiceComponentBuilderImpl();
    builder.singletonImpl = componentImpl;
    return builder;
  }

  @Override
  public final Set getDisableFragmentGetContextFix() {
    // An empty set, so this component contributes no value for Hilt's fragment getContext flag.
    return Collections.<Boolean>emptySet();
  }
}
