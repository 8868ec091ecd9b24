// Stand-in for hilt-android (AAR only): the ServiceComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ServiceComponent;

public interface ServiceComponentBuilder {
    ServiceComponentBuilder service(android.app.Service service);

    ServiceComponent build();
}
