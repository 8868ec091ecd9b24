// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the app info (app id, none configured here).
package w5;

public final class d_2 {
    public String a() {
        return null;
    }
}
