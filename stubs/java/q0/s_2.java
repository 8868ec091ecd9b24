// Stand-in for a bundled push SDK's Task (Honor/HMS-style); the SDK is not available and the class keeps
// the R8 name the code uses: a = complete, b = lock, c = result, d = exception, a() = tell listeners.
package q0;

import java.util.ArrayList;
import java.util.List;

public final class s_2 {
    public boolean a;
    public final Object b = new Object();
    public Object c;
    public Exception d;
    public final List<Runnable> listeners = new ArrayList<>();

    public void a() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
