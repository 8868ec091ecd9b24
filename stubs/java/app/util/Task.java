// Stand-in for a bundled push SDK's Task (Honor/HMS-style); the SDK is not available: complete, lock, result,
// exception, and notifyListeners() to tell listeners.
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class Task {
    public boolean complete;
    public final Object lock = new Object();
    public Object result;
    public Exception exception;
    public final List<Runnable> listeners = new ArrayList<>();

    public void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
