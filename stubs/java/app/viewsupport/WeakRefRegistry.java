// Stand-in for androidx.core's ViewCompat view-to-animator map (AAR only), under the name the code uses.
package app.viewsupport;

import java.util.WeakHashMap;

public final class WeakRefRegistry {
    public static final WeakHashMap map = new WeakHashMap();

    private WeakRefRegistry() {
    }
}
