/*
 * Fragment-level component, extending FragmentComponentBase, that keeps the singleton, retained
 * and activity components it was made under. It hands all four levels, itself included, to a new
 * ViewWithFragmentComponentBuilderImpl, and takes its view-model factory setup from the activity
 * component.
 */
package app.hilt.component;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fragment.ViewWithFragmentComponentBuilderImpl;

public final class ViewWithFragmentCImpl
    extends FragmentComponentBase {

  public final ViewWithFragmentCImpl componentImpl = this;

  public final SingletonCImpl singletonImpl;

  public final ActivityRetainedCImpl activityRetainedImpl;

  public final ActivityComponentImpl activityImpl;

  public ViewWithFragmentCImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedImpl,
      ActivityComponentImpl activityImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedImpl = activityRetainedImpl;
    this.activityImpl = activityImpl;
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    ViewWithFragmentComponentBuilderImpl builder = new ViewWithFragmentComponentBuilderImpl();
    builder.singletonImpl = singletonImpl;
    builder.retainedImpl = activityRetainedImpl;
    builder.activityImpl = activityImpl;
    // Setting fragmentImpl to this component ties each view built from here to this fragment
    // component.
    builder.fragmentImpl = componentImpl;
    return builder;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates so fragments use the activity's empty view-model key set; each call yields a new
    // factory object.
    return activityImpl.getHiltInternalFactoryFactory();
  }
}
