// Stand-in for androidx.collection.LongSparseArray (androidx.collection is not served), under the R8 name the
// code uses; the framework's LongSparseArray does the work.
package n;

import android.util.LongSparseArray;

public final class e_2 extends LongSparseArray<Object> {
}
