// Stand-in for androidx.activity (AAR only) OnContextAvailableListener: run when the activity's
// context is ready, before its onCreate body.
package androidx.activity.contextaware;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
