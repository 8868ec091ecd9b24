// Stand-in for hilt-android (AAR only): the activity-side entry point of HiltViewModelFactory.
package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

public interface HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    Set getViewModelKeys();

    ViewModelComponentBuilder getViewModelComponentBuilder();
}
