// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the app-info holder singleton.
package t5;

import w5.d_2;

public final class a_2 {
    public static final a_2 a = new a_2();
    private final d_2 appInfo = new d_2();

    public d_2 d() {
        return appInfo;
    }
}
