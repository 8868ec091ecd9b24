// Stand-in for hilt-android (AAR only): DefaultViewModelFactories: the entry points and the factory holder
// that the activity component hands out (keys of @HiltViewModel classes and their component builder).
package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    public static final class InternalFactoryFactory {
        public final Set keySet;
        public final ViewModelComponentBuilder viewModelComponentBuilder;

        public InternalFactoryFactory(Set keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
            this.keySet = keySet;
            this.viewModelComponentBuilder = viewModelComponentBuilder;
        }
    }

    public interface ActivityEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    public interface FragmentEntryPoint {
        InternalFactoryFactory getHiltInternalFactoryFactory();
    }
}
