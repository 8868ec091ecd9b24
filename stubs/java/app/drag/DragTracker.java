// Stand-in for androidx.customview's ViewDragHelper (AAR only), under the name the code uses: its drag state
// (0 idle, 1 dragging, 2 settling) and the settling step that moves the captured view along its scroller.
package app.drag;

import android.view.View;
import android.widget.OverScroller;

public class DragTracker {
    public final OverScroller scroller;
    public View capturedView;
    public int dragState;

    public DragTracker(OverScroller scroller) {
        this.scroller = scroller;
    }

    public void setDragState(int state) {
        dragState = state;
        if (state == 0) {
            capturedView = null;
        }
    }

    public boolean continueSettling() {
        if (dragState == 2) {
            boolean more = scroller.computeScrollOffset();
            if (capturedView != null) {
                capturedView.offsetLeftAndRight(scroller.getCurrX() - capturedView.getLeft());
                capturedView.offsetTopAndBottom(scroller.getCurrY() - capturedView.getTop());
            }
            if (!more) {
                setDragState(0);
            }
        }
        return dragState == 2;
    }
}
