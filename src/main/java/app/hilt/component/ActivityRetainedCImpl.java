/*
 * Retained component holding the singleton component; it hands out activity component builders and
 * lazily creates one ActivityRetainedLifecycle that later calls reuse.
 */
package app.hilt.component;

import app.push.ActivityComponentBuilderImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedCImpl
    extends ActivityRetainedComponentBase {

  public final ActivityRetainedCImpl componentImpl = this;

  public final SingletonCImpl singletonImpl;

  public final Provider lifecycleProvider;

  public ActivityRetainedCImpl(SingletonCImpl singletonImpl) {
    this.singletonImpl = singletonImpl;

    // DoubleCheck makes getActivityRetainedLifecycle return the same lifecycle on every call.
    this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // Every call gives a new builder wired to this retained component and the singleton.
    return new ActivityComponentBuilderImpl(singletonImpl, componentImpl);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) lifecycleProvider.get();
  }
}
