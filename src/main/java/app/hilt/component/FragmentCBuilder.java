package app.hilt.component;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of a fragment inside an activity. app.push2.JobScheduler carries the same
 * builder as its mode 5 but stays out of the build (its other modes need SDK internals that are
 * not available), so the activity component hands out this one.
 */
public final class FragmentCBuilder implements FragmentComponentBuilder {

  public final SingletonCImpl singletonImpl;

  public final ActivityRetainedCImpl retainedImpl;

  public final ActivityComponentImpl activityImpl;

  public Fragment fragment;

  public FragmentCBuilder(SingletonCImpl singletonImpl, ActivityRetainedCImpl retainedImpl, ActivityComponentImpl activityImpl) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
    this.activityImpl = activityImpl;
  }

  @Override
  public final FragmentComponentBuilder fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public final FragmentComponent build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new ViewWithFragmentCImpl(singletonImpl, retainedImpl, activityImpl);
  }
}
