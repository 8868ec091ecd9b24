// Stand-in for Material's BottomSheetBehavior.StateSettlingTracker (AAR only), under the name the code uses:
// the state a settling sheet heads for, posted again each frame until the drag helper is done.
package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SettleTracker {
    public final Object behavior;
    public int targetState;
    public boolean posted;

    public SettleTracker(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void settleTo(int state) {
        targetState = state;
        posted = true;
    }
}
