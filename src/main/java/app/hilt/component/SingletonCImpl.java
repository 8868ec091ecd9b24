package app.hilt.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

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

  public final l6.b_2 bleCacheProvider;

  public final l6.b_2 bleCallbackProvider;

  public final l6.b_2 bleClientProvider;

  public final l6.b_2 bleDeviceProvider;

  public final l6.b_2 bleGattProvider;

  public final l6.b_2 bleHelperProvider;

  public final l6.b_2 bleLogProvider;

  public final l6.b_2 bleQueueProvider;

  public final l6.b_2 bleRepositoryProvider;

  public final l6.b_2 bleScannerProvider;

  public final l6.b_2 bleSchedulerProvider;

  public final l6.b_2 bleSessionProvider;

  public final l6.b_2 bleStoreProvider;

  public final l6.b_2 bleSyncProvider;

  public final l6.b_2 bleWrapperProvider;

  public final l6.b_2 contextHelperProvider;

  public final l6.b_2 contextManagerProvider;

  public final l6.b_2 contextServiceProvider;

  /**
   * Each provider is assigned after the ones its id reads: id 5 before 4, ids 4 and 7 before 6,
   * and 14 before 13. SwitchingProvider reads these fields only inside get(), so no get() may run
   * before this constructor finishes.
   */
  public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.contextHelperProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 0));
    this.contextManagerProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 1));
    this.contextServiceProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 2));
    this.bleClientProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 5));
    this.bleDeviceProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 4));
    this.bleScannerProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 7));
    this.bleRepositoryProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 6));
    this.bleCacheProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 8));
    this.bleSyncProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 9));
    this.bleLogProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 10));
    this.bleGattProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 11));
    this.bleWrapperProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 12));
    this.bleSessionProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 3));
    this.bleStoreProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 14));
    this.bleCallbackProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 13));
    this.bleSchedulerProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 15));
    this.bleQueueProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 16));
    this.bleHelperProvider = l6.a_2.a(new SwitchingProvider(componentImpl, 17));
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new b6.f_2(componentImpl, 0);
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
