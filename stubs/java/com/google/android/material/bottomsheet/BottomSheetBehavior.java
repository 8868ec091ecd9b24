// Stand-in for Material (not served) BottomSheetBehavior, with the R8-named members the code uses: M, its drag
// helper; L, its state; I(state), set the state; K(view, state, animate), settle the sheet to a state.
package com.google.android.material.bottomsheet;

import android.view.View;

import app.drag.DragTracker;

public class BottomSheetBehavior {
    public DragTracker M;
    public int L = 4;

    public void I(int state) {
        L = state;
    }

    public void K(View child, int state, boolean animate) {
        if (M != null && animate) {
            M.capturedView = child;
            M.setDragState(2);
            L = 2;
        } else {
            I(state);
        }
    }
}
