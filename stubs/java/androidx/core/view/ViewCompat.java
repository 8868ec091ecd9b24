// Stand-in for androidx.core.view.ViewCompat (androidx.core, served only as an AAR): the member the
// code calls, on the framework View.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }
}
