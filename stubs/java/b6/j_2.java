// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the push-engine version lookup (the installed engine's versionCode, -1 without one).
package b6;

import android.content.Context;

public final class j_2 {
    public static final String[] a = new String[0];

    private j_2() {
    }

    public static long a(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return -1L;
        }
    }
}
