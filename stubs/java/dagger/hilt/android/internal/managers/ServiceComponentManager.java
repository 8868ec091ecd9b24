// Stand-in for hilt-android (AAR only): ServiceComponentManager: the service's component, built once from
// the application's singleton component.
package dagger.hilt.android.internal.managers;

import android.app.Application;
import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    private final Service service;
    private Object component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public synchronized Object generatedComponent() {
        if (component == null) {
            Application application = service.getApplication();
            if (!(application instanceof GeneratedComponentManager)) {
                throw new IllegalStateException("Hilt service must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
            }
            Object appComponent = ((GeneratedComponentManager<?>) application).generatedComponent();
            component = ((ServiceComponentBuilderEntryPoint) appComponent).serviceComponentBuilder().service(service).build();
        }
        return component;
    }

    public interface ServiceComponentBuilderEntryPoint {
        ServiceComponentBuilder serviceComponentBuilder();
    }
}
