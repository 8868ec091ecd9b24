// Stand-in for hilt-android (AAR only): the ActivityRetainedComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityRetainedComponent;

public interface ActivityRetainedComponentBuilder {
    ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder);

    ActivityRetainedComponent build();
}
