package fragment;

import android.view.View;

import app.hilt.component.ActivityComponentImpl;
import app.hilt.component.ActivityRetainedCImpl;
import app.hilt.component.SingletonCImpl;
import app.hilt.component.ViewCImpl;
import app.hilt.component.ViewWithFragmentCImpl;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of a view inside a fragment.
 */
public final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {

  public SingletonCImpl singletonImpl;

  public ActivityRetainedCImpl retainedImpl;

  public ActivityComponentImpl activityImpl;

  public ViewWithFragmentCImpl fragmentImpl;

  public View view;

  @Override
  public final ViewWithFragmentComponentBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public final ViewWithFragmentComponent build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewCImpl();
  }
}
