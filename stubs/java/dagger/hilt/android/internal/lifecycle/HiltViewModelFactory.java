// Stand-in for hilt-android (AAR only): HiltViewModelFactory's entry point on the ViewModel component.
package dagger.hilt.android.internal.lifecycle;

import java.util.Map;

public final class HiltViewModelFactory {
    private HiltViewModelFactory() {
    }

    public interface ViewModelFactoriesEntryPoint {
        Map getHiltViewModelMap();

        Map getHiltViewModelAssistedMap();
    }
}
