// Stand-in for appcompat/material's cancel-on-touch-outside dialog (AAR only), under the name the code uses:
// whether it may be cancelled and the theme's close-on-touch-outside value, read once.
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {
    public boolean cancelable = true;
    public boolean cancelOnTouch = true;
    public boolean touchAttrLoaded;

    public CancelableDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }
}
