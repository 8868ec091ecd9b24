// Stand-in for hilt-android (AAR only): the FragmentComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentComponentBuilder {
    FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment);

    FragmentComponent build();
}
