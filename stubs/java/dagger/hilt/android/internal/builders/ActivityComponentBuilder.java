// Stand-in for hilt-android (AAR only): the ActivityComponentBuilder that the generated components implement.
package dagger.hilt.android.internal.builders;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder {
    ActivityComponentBuilder activity(android.app.Activity activity);

    ActivityComponent build();
}
