package connect;

import android.view.View;

import app.hilt.component.ActivityComponentImpl;
import app.hilt.component.ActivityRetainedCImpl;
import app.hilt.component.SingletonCImpl;
import app.hilt.component.ViewCImpl;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of a view inside an activity.
 */
public final class ConnectStats implements ViewComponentBuilder {

  public final SingletonCImpl singletonImpl;

  public final ActivityRetainedCImpl retainedImpl;

  public final ActivityComponentImpl activityImpl;

  public View view;

  public ConnectStats(SingletonCImpl singletonImpl, ActivityRetainedCImpl retainedImpl, ActivityComponentImpl activityImpl, int kind) {
    this.singletonImpl = singletonImpl;
    this.retainedImpl = retainedImpl;
    this.activityImpl = activityImpl;
  }

  @Override
  public final ViewComponentBuilder view(View view) {
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public final ViewComponent build() {
    Preconditions.checkBuilderRequirement(view, View.class);
    return new ViewCImpl();
  }
}
