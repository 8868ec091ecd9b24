// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the system push package lookup (no system push engine here).
package b6;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static String d(Context context) {
        return null;
    }
}
