// Stand-in for hilt-android (AAR only): FragmentComponentManager's entry point to the fragment-component builder.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class FragmentComponentManager {
    private FragmentComponentManager() {
    }

    public interface FragmentComponentBuilderEntryPoint {
        FragmentComponentBuilder fragmentComponentBuilder();
    }
}
