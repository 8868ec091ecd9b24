// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: a sized holder built with its capacity.
package f5;

public final class b_2 {
    public final int capacity;

    public b_2(int capacity) {
        this.capacity = capacity;
    }
}
