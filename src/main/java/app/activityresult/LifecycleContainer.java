package app.activityresult;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;

/**
 * The lifecycle a registered key is bound to and the observers added to it for that key, so that
 * unregister can detach them again.
 */
public final class LifecycleContainer {
    public final Lifecycle lifecycle;
    public final ArrayList observers = new ArrayList<>();

    public LifecycleContainer(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final void addObserver(LifecycleEventObserver observer) {
        this.lifecycle.addObserver(observer);
        this.observers.add(observer);
    }
}
