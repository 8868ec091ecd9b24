package views;

import android.view.View;

/**
 * Stand-in for androidx.fragment's Operation.State.asOperationState (AAR only): a view's state as
 * 1 visible, 2 gone or 3 invisible; a visible view at alpha 0 counts as invisible.
 */
public final class VisibilityUtil {
    public static int getVisibility(View view) {
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return 3;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 1;
            case View.INVISIBLE:
                return 3;
            default:
                return 2;
        }
    }
}
