// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the client manager singleton (context, cached engine version).
package l5;

import android.content.Context;

public final class i_2 {
    private static final i_2 INSTANCE = new i_2();
    public Context d;
    public Long i;

    public static i_2 c() {
        return INSTANCE;
    }
}
