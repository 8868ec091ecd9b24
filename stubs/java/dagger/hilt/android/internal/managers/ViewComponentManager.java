// Stand-in for hilt-android (AAR only): ViewComponentManager's entry points to the view-component builders.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

public final class ViewComponentManager {
    private ViewComponentManager() {
    }

    public interface ViewComponentBuilderEntryPoint {
        ViewComponentBuilder viewComponentBuilder();
    }

    public interface ViewWithFragmentComponentBuilderEntryPoint {
        ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
    }
}
