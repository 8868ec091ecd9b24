// Stand-in for hilt-android (AAR only): the ViewWithFragmentComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ViewWithFragmentComponent;

public interface ViewWithFragmentComponentBuilder {
    ViewWithFragmentComponentBuilder view(android.view.View view);

    ViewWithFragmentComponent build();
}
