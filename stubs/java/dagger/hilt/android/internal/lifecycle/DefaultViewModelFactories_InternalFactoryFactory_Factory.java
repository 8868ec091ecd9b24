// Stand-in for hilt-android (AAR only): the generated factory of DefaultViewModelFactories.InternalFactoryFactory.
package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
    private DefaultViewModelFactories_InternalFactoryFactory_Factory() {
    }

    public static DefaultViewModelFactories.InternalFactoryFactory newInstance(Set keySet, ViewModelComponentBuilder builder) {
        return new DefaultViewModelFactories.InternalFactoryFactory(keySet, builder);
    }
}
