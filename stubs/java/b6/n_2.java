// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the settings-cache interface.
package b6;

import android.content.Context;

public interface n_2 {
    String a();

    boolean c(Context context);
}
