/*
 * Handles the rationale sheet's three buttons. Each one first marks resultDelivered, so the
 * sheet's onDismiss does not also run the decline callback. Confirm launches the system request
 * with the rationale's permissions; cancel and close run the decline callback. Every mode then
 * dismisses the sheet. When the sheet's request is already null, a click only dismisses.
 */
package app.permission;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 is the confirm button, 1 the cancel button and 2 the close button.
public final class RationaleClickListener implements View.OnClickListener {
    public final int mode;
    public final PermissionRationaleSheet sheet;

    public RationaleClickListener(PermissionRationaleSheet dialogFragment, int mode) {
        this.mode = mode;
        sheet = dialogFragment;
    }

    @Override  // android.view.View.OnClickListener
    public final void onClick(View view) {
        int selected = mode;
        PermissionRationaleSheet dialogFragment = sheet;
        switch (selected) {
            case 0: {
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // Must be set before dismiss, which leads to onDismiss checking this flag.
                dialogFragment.resultDelivered = true;
                PermissionRequest permissionRequest = dialogFragment.request;
                if (permissionRequest != null) {
                    // The grant result arrives later through the launcher's registered
                    // ResultCallback, not here.
                    permissionRequest.launcher.launch(permissionRequest.rationale.permissions);
                }
                dialogFragment.dismiss();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.resultDelivered = true;
                PermissionRequest permissionRequest2 = dialogFragment.request;
                if (permissionRequest2 != null) {
                    permissionRequest2.callback.invoke();
                }
                dialogFragment.dismiss();
                break;
            }
            // Covers mode 2 and any value other than 0 or 1, all treated as declining.
            default: {
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.resultDelivered = true;
                PermissionRequest permissionRequest3 = dialogFragment.request;
                if (permissionRequest3 != null) {
                    permissionRequest3.callback.invoke();
                }
                dialogFragment.dismiss();
            }
        }
    }
}
