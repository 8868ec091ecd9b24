package app.hilt.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

import service.ServiceComponentBuilderImpl;

/**
 * Root component. It holds the application context module and one provider for each
 * SwitchingProvider id from 0 to 17.
 */
public final class SingletonCImpl
    extends SingletonComponentBase {

  public final SingletonCImpl componentImpl = this;

  public final ApplicationContextModule applicationContextModule;

  public final Provider bleCacheProvider;

  public final Provider bleCallbackProvider;

  public final Provider bleClientProvider;

  public final Provider bleDeviceProvider;

  public final Provider bleGattProvider;

  public final Provider bleHelperProvider;

  public final Provider bleLogProvider;

  public final Provider bleQueueProvider;

  public final Provider bleRepositoryProvider;

  public final Provider bleScannerProvider;

  public final Provider bleSchedulerProvider;

  public final Provider bleSessionProvider;

  public final Provider bleStoreProvider;

  public final Provider bleSyncProvider;

  public final Provider bleWrapperProvider;

  public final Provider contextHelperProvider;

  public final Provider contextManagerProvider;

  public final Provider contextServiceProvider;

  /**
   * Each provider is assigned after the ones its id reads: id 5 before 4, ids 4 and 7 before 6,
   * and 14 before 13. SwitchingProvider reads these fields only inside get(), so no get() may run
   * before this constructor finishes.
   */
  public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.contextHelperProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 0));
    this.contextManagerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 1));
    this.contextServiceProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 2));
    this.bleClientProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 5));
    this.bleDeviceProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 4));
    this.bleScannerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 7));
    this.bleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 6));
    this.bleCacheProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 8));
    this.bleSyncProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 9));
    this.bleLogProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 10));
    this.bleGattProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 11));
    this.bleWrapperProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 12));
    this.bleSessionProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 3));
    this.bleStoreProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 14));
    this.bleCallbackProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 13));
    this.bleSchedulerProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 15));
    this.bleQueueProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 16));
    this.bleHelperProvider = DoubleCheck.provider(new SwitchingProvider(componentImpl, 17));
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(componentImpl);
  }

  /**
   * The builder is handed this component directly, so every service component shares these
   * singleton providers.
   */
  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    ServiceComponentBuilderImpl builder = new ServiceComponentBuilderImpl();
    builder.singletonImpl = componentImpl;
    return builder;
  }

  /**
   * An empty set supplies no value for this flag, so Hilt keeps its default.
   */
  @Override
  public final Set getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }
}
