// Stand-in for androidx.activity's API 33 helper (AAR only), under the name the code uses: the activity's
// OnBackInvokedDispatcher.
package app.dispatch;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokedHelper {
    private BackInvokedHelper() {
    }

    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
