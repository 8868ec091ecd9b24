// Stand-in for hilt-android (AAR only): the ViewComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ViewComponent;

public interface ViewComponentBuilder {
    ViewComponentBuilder view(android.view.View view);

    ViewComponent build();
}
