// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the gate that says whether the settings cache may be used.
package b6;

public final class t_2 {
    private t_2() {
    }

    public static boolean c() {
        return false;
    }
}
