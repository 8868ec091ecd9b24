// Stand-in for androidx.collection.ArrayMap (androidx.collection is not served), under the R8 name the code uses;
// a HashMap does the work (the framework's ArrayMap is final).
package n;

import java.util.HashMap;

public final class b_2 extends HashMap<Object, Object> {
}
