package app.push;

import android.app.Activity;

import app.hilt.component.ActivityComponentImpl;
import app.hilt.component.ActivityRetainedCImpl;
import app.hilt.component.SingletonCImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds an activity's component from its retained component and the singleton component.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {

  public final SingletonCImpl singletonImpl;

  public final ActivityRetainedCImpl retainedImpl;

  public Activity activity;

  public ActivityComponentBuilderImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl retainedImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public final ActivityComponent build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(singletonImpl, retainedImpl);
  }
}
