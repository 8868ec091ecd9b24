// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: its stat reporter (the event is logged; there is no push server to report to).
package u3;

import android.util.Log;

import java.util.Map;

public final class k_2 {
    private k_2() {
    }

    public static void d(long eventId, Map params) {
        Log.d("PushStat", eventId + " " + params);
    }
}
