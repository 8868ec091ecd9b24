// Stand-in for the MiPush SDK's tiny-data uploader owner (the SDK is not available), under the name the code
// uses: the context its uploads go out from.
package app.component;

import android.content.Context;

public class ViewWithFragmentComponentBuilderImpl {
    public final Context context;

    public ViewWithFragmentComponentBuilderImpl(Context context) {
        this.context = context;
    }
}
