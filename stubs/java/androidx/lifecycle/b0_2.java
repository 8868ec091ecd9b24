// Stand-in for androidx.lifecycle's LiveData (AAR only), under the R8 name the code uses: a, the data lock;
// f, the value posted and not yet set; k, "not set"; d(value), setValue.
package androidx.lifecycle;

public class b0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public volatile Object value = k;

    public void d(Object newValue) {
        value = newValue;
    }
}
